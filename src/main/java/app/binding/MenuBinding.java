/*
 * Binds the home side menu from one inflated tree. inflate builds the layout and passes it to
 * bind, which casts the root to LinearLayout and calls the private constructor. The constructor
 * first builds the nested MainContainerBinding from the same root, then looks up every other view
 * by id through ViewFinder.requireView. Last, it copies views already found into the second-name
 * fields. Because each second name is assigned from a field and not looked up again, both names
 * hold the same object, and changing how one view is looked up changes both.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.brivolin.androidClassroom.R;
import com.brivolin.androidClassroom.uicomponent.avatarview.AvatarView;

import app.util.ViewFinder;

/**
 * View binding of the side menu of HomeActivity (layout menu_home): the profile block, the
 * location, room and program panels, the bottom rows and, in {@link #mainContainer}, the main
 * screen rows. The activity's parts name several views in more than one way (for example the
 * queue row is offlineQueueRow in the row setup and rlQueue in the click handling); each such
 * name is a second field holding the same view.
 */
public final class MenuBinding implements ViewBinding {
    /**
     * Root of the menu tree; bind casts the inflated view to LinearLayout before it is stored
     * here, and getRoot returns it unchanged.
     */
    public final LinearLayout rootView;
    /**
     * Nested binding for the main screen rows; it is given this same root, not a child view.
     */
    public final MainContainerBinding mainContainer;
    /**
     * addUserLayout, imgAddUser and txtAddUser share a suffix but are separate fields, each looked
     * up by its own id in the constructor.
     */
    public final RelativeLayout addUserLayout;
    /**
     * Typed as the app's AvatarView, as is checkInButton, while profileImage and the row icons are
     * plain ImageViews.
     */
    public final AvatarView avatar;
    /**
     * Typed as View, like the other dividers, panels and spacers here, so any widget may carry
     * these ids and callers get only View methods on them.
     */
    public final View backRoomsDivider;
    /**
     * Looked up by R.id.backRoomsRow and also stored as rlBackRooms. There is no such id for
     * rlBackRooms, so search the layout under the first name; the same holds for
     * rlBackRoomsSeparator and tvMenuTitle.
     */
    public final RelativeLayout backRoomsRow;
    public final ImageView backRoomsIcon;
    public final TextView backRoomsText;
    public final ImageView centerIcon;
    public final TextView centerLabel;
    public final ImageView centerLogo;
    public final RelativeLayout centerRow;
    public final AvatarView checkInButton;
    public final RelativeLayout checkInButtonContainer;
    public final ImageView checkInHistoryIcon;
    public final TextView checkInHistoryLabel;
    public final RelativeLayout checkInHistoryRow;
    /**
     * checkInTime stands alone, while checkInTimeLabel and checkInTimeValue, and checkOutTimeLabel
     * and checkOutTimeValue, form label-value pairs; all five are TextViews.
     */
    public final TextView checkInTime;
    public final TextView checkInTimeLabel;
    public final TextView checkInTimeValue;
    public final TextView checkOutTimeLabel;
    public final TextView checkOutTimeValue;
    public final RelativeLayout currentRoomRow;
    public final ImageView currentRoomIcon;
    public final TextView currentRoomText;
    public final View defaultModeView;
    public final ImageView desktopModeIcon;
    public final TextView desktopModeLabel;
    public final RelativeLayout desktopModeRow;
    public final View divider;
    public final View dividerTop;
    public final ImageView imgAddUser;
    public final ImageView ivToggle;
    public final ImageView knowledgeBaseIcon;
    public final TextView knowledgeBaseLabel;
    public final RelativeLayout knowledgeBaseRow;
    /**
     * Four ll Container layouts: location, program, room and user items. The location and room
     * panels also have header, arrow, title and items fields; program has only llProgramContainer
     * and programItems.
     */
    public final LinearLayout llLocationContainer;
    public final LinearLayout llProgramContainer;
    public final LinearLayout llRoomContainer;
    public final LinearLayout llUserItemsContainer;
    public final ImageView locationArrow;
    /**
     * A plain View, unlike the ImageView arrows in the same panels.
     */
    public final View locationSwitch;
    public final TextView locationTitle;
    public final RelativeLayout locationHeader;
    public final LinearLayout locationItems;
    public final ImageView logoutIcon;
    public final TextView logoutLabel;
    public final RelativeLayout logoutRow;
    public final View menuHeader;
    public final View offlineDividerTop;
    public final ImageView offlineQueueIcon;
    public final TextView offlineQueueLabel;
    public final RelativeLayout offlineQueueRow;
    public final View primaryPanel;
    public final View secondaryPanel;
    public final View profileBadge;
    public final ImageView profileImage;
    /**
     * rlRoomContainer and llRoomContainer are different views with different ids; only their
     * prefix and type tell them apart.
     */
    public final RelativeLayout rlRoomContainer;
    public final ImageView roomArrow;
    public final View roomDividerBottom;
    public final View roomDividerTop;
    public final RelativeLayout roomHeader;
    public final View roomHeaderDivider;
    public final ImageView roomIcon;
    public final TextView roomLabel;
    public final ImageView roomLogo;
    public final RelativeLayout roomRow;
    /**
     * The same object as tvMenuTitle, so text set through either name shows in this one view.
     */
    public final TextView roomTitle;
    public final LinearLayout roomItems;
    public final LinearLayout programItems;
    public final ImageView settingsIcon;
    public final TextView settingsLabel;
    public final RelativeLayout settingsRow;
    public final View spacerTop;
    /**
     * An ImageView, not a button widget, despite its name.
     */
    public final ImageView statusButton;
    public final TextView txtAddUser;
    public final TextView userName;
    public final TextView userRole;
    /**
     * checkInDivider, checkInRow, checkInText and checkInIcon are looked up last, after userRole,
     * and have no second names.
     */
    public final View checkInDivider;
    public final RelativeLayout checkInRow;
    public final TextView checkInText;
    public final ImageView checkInIcon;
    /** The same view as {@link #backRoomsRow}. */
    public final RelativeLayout rlBackRooms;
    /** The same view as {@link #backRoomsDivider}. */
    public final View rlBackRoomsSeparator;
    /** The same view as {@link #checkInHistoryRow}. */
    public final RelativeLayout rlCheckInHistory;
    /** The same view as {@link #desktopModeRow}. */
    public final RelativeLayout rlDesktopMode;
    /** The same view as {@link #knowledgeBaseRow}. */
    public final RelativeLayout rlKnowledgeBase;
    /** The same view as {@link #logoutRow}. */
    public final RelativeLayout rlLogout;
    /** The same view as {@link #offlineQueueRow}. */
    public final RelativeLayout rlQueue;
    /** The same view as {@link #settingsRow}. */
    public final RelativeLayout rlSettings;
    /** The same view as {@link #roomTitle}. */
    public final TextView tvMenuTitle;

    /**
     * Private: outside this class, instances come from bind or inflate.
     */
    private MenuBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Built before any other field, from the whole menu root rather than from a child
        // container.
        this.mainContainer = MainContainerBinding.bind(rootView);
        // The field's type sets what the view with each id must be; a view of another type fails
        // the cast at its assignment.
        this.addUserLayout = ViewFinder.requireView(rootView, R.id.addUserLayout);
        this.avatar = ViewFinder.requireView(rootView, R.id.avatar);
        this.backRoomsDivider = ViewFinder.requireView(rootView, R.id.backRoomsDivider);
        this.backRoomsRow = ViewFinder.requireView(rootView, R.id.backRoomsRow);
        this.backRoomsIcon = ViewFinder.requireView(rootView, R.id.backRoomsIcon);
        this.backRoomsText = ViewFinder.requireView(rootView, R.id.backRoomsText);
        this.centerIcon = ViewFinder.requireView(rootView, R.id.centerIcon);
        this.centerLabel = ViewFinder.requireView(rootView, R.id.centerLabel);
        this.centerLogo = ViewFinder.requireView(rootView, R.id.centerLogo);
        this.centerRow = ViewFinder.requireView(rootView, R.id.centerRow);
        this.checkInButton = ViewFinder.requireView(rootView, R.id.checkInButton);
        this.checkInButtonContainer = ViewFinder.requireView(rootView, R.id.checkInButtonContainer);
        this.checkInHistoryIcon = ViewFinder.requireView(rootView, R.id.checkInHistoryIcon);
        this.checkInHistoryLabel = ViewFinder.requireView(rootView, R.id.checkInHistoryLabel);
        // The field name differs from its id here: checkInHistoryRow is found by
        // R.id.rlCheckInHistory. desktopModeRow, knowledgeBaseRow, logoutRow, offlineQueueRow and
        // settingsRow work the same way; each is found by the rl name that its second field also
        // carries.
        this.checkInHistoryRow = ViewFinder.requireView(rootView, R.id.rlCheckInHistory);
        this.checkInTime = ViewFinder.requireView(rootView, R.id.checkInTime);
        this.checkInTimeLabel = ViewFinder.requireView(rootView, R.id.checkInTimeLabel);
        this.checkInTimeValue = ViewFinder.requireView(rootView, R.id.checkInTimeValue);
        this.checkOutTimeLabel = ViewFinder.requireView(rootView, R.id.checkOutTimeLabel);
        this.checkOutTimeValue = ViewFinder.requireView(rootView, R.id.checkOutTimeValue);
        this.currentRoomRow = ViewFinder.requireView(rootView, R.id.currentRoomRow);
        this.currentRoomIcon = ViewFinder.requireView(rootView, R.id.currentRoomIcon);
        this.currentRoomText = ViewFinder.requireView(rootView, R.id.currentRoomText);
        this.defaultModeView = ViewFinder.requireView(rootView, R.id.defaultModeView);
        this.desktopModeIcon = ViewFinder.requireView(rootView, R.id.desktopModeIcon);
        this.desktopModeLabel = ViewFinder.requireView(rootView, R.id.desktopModeLabel);
        this.desktopModeRow = ViewFinder.requireView(rootView, R.id.rlDesktopMode);
        this.divider = ViewFinder.requireView(rootView, R.id.divider);
        this.dividerTop = ViewFinder.requireView(rootView, R.id.dividerTop);
        this.imgAddUser = ViewFinder.requireView(rootView, R.id.imgAddUser);
        this.ivToggle = ViewFinder.requireView(rootView, R.id.ivToggle);
        this.knowledgeBaseIcon = ViewFinder.requireView(rootView, R.id.knowledgeBaseIcon);
        this.knowledgeBaseLabel = ViewFinder.requireView(rootView, R.id.knowledgeBaseLabel);
        this.knowledgeBaseRow = ViewFinder.requireView(rootView, R.id.rlKnowledgeBase);
        this.llLocationContainer = ViewFinder.requireView(rootView, R.id.llLocationContainer);
        this.llProgramContainer = ViewFinder.requireView(rootView, R.id.llProgramContainer);
        this.llRoomContainer = ViewFinder.requireView(rootView, R.id.llRoomContainer);
        this.llUserItemsContainer = ViewFinder.requireView(rootView, R.id.llUserItemsContainer);
        this.locationArrow = ViewFinder.requireView(rootView, R.id.locationArrow);
        this.locationSwitch = ViewFinder.requireView(rootView, R.id.locationSwitch);
        this.locationTitle = ViewFinder.requireView(rootView, R.id.locationTitle);
        this.locationHeader = ViewFinder.requireView(rootView, R.id.locationHeader);
        this.locationItems = ViewFinder.requireView(rootView, R.id.locationItems);
        this.logoutIcon = ViewFinder.requireView(rootView, R.id.logoutIcon);
        this.logoutLabel = ViewFinder.requireView(rootView, R.id.logoutLabel);
        this.logoutRow = ViewFinder.requireView(rootView, R.id.rlLogout);
        this.menuHeader = ViewFinder.requireView(rootView, R.id.menuHeader);
        this.offlineDividerTop = ViewFinder.requireView(rootView, R.id.offlineDividerTop);
        this.offlineQueueIcon = ViewFinder.requireView(rootView, R.id.offlineQueueIcon);
        this.offlineQueueLabel = ViewFinder.requireView(rootView, R.id.offlineQueueLabel);
        // rlQueue is both the id looked up here and the second field name, so offlineQueueRow and
        // rlQueue name one view.
        this.offlineQueueRow = ViewFinder.requireView(rootView, R.id.rlQueue);
        this.primaryPanel = ViewFinder.requireView(rootView, R.id.primaryPanel);
        this.secondaryPanel = ViewFinder.requireView(rootView, R.id.secondaryPanel);
        this.profileBadge = ViewFinder.requireView(rootView, R.id.profileBadge);
        this.profileImage = ViewFinder.requireView(rootView, R.id.profileImage);
        this.rlRoomContainer = ViewFinder.requireView(rootView, R.id.rlRoomContainer);
        this.roomArrow = ViewFinder.requireView(rootView, R.id.roomArrow);
        this.roomDividerBottom = ViewFinder.requireView(rootView, R.id.roomDividerBottom);
        this.roomDividerTop = ViewFinder.requireView(rootView, R.id.roomDividerTop);
        this.roomHeader = ViewFinder.requireView(rootView, R.id.roomHeader);
        this.roomHeaderDivider = ViewFinder.requireView(rootView, R.id.roomHeaderDivider);
        this.roomIcon = ViewFinder.requireView(rootView, R.id.roomIcon);
        this.roomLabel = ViewFinder.requireView(rootView, R.id.roomLabel);
        this.roomLogo = ViewFinder.requireView(rootView, R.id.roomLogo);
        this.roomRow = ViewFinder.requireView(rootView, R.id.roomRow);
        this.roomTitle = ViewFinder.requireView(rootView, R.id.roomTitle);
        this.roomItems = ViewFinder.requireView(rootView, R.id.roomItems);
        this.programItems = ViewFinder.requireView(rootView, R.id.programItems);
        this.settingsIcon = ViewFinder.requireView(rootView, R.id.settingsIcon);
        this.settingsLabel = ViewFinder.requireView(rootView, R.id.settingsLabel);
        this.settingsRow = ViewFinder.requireView(rootView, R.id.rlSettings);
        this.spacerTop = ViewFinder.requireView(rootView, R.id.spacerTop);
        this.statusButton = ViewFinder.requireView(rootView, R.id.statusButton);
        this.txtAddUser = ViewFinder.requireView(rootView, R.id.txtAddUser);
        this.userName = ViewFinder.requireView(rootView, R.id.userName);
        this.userRole = ViewFinder.requireView(rootView, R.id.userRole);
        this.checkInDivider = ViewFinder.requireView(rootView, R.id.checkInDivider);
        this.checkInRow = ViewFinder.requireView(rootView, R.id.checkInRow);
        this.checkInText = ViewFinder.requireView(rootView, R.id.checkInText);
        this.checkInIcon = ViewFinder.requireView(rootView, R.id.checkInIcon);
        // Second names are copied from fields set above, so they must stay after those lookups.
        // They add no lookups and no views, so comparing a field with its second name by reference
        // gives true.
        this.rlBackRooms = this.backRoomsRow;
        this.rlBackRoomsSeparator = this.backRoomsDivider;
        this.rlCheckInHistory = this.checkInHistoryRow;
        this.rlDesktopMode = this.desktopModeRow;
        this.rlKnowledgeBase = this.knowledgeBaseRow;
        this.rlLogout = this.logoutRow;
        this.rlQueue = this.offlineQueueRow;
        this.rlSettings = this.settingsRow;
        // tvMenuTitle is the room panel's title text under another name.
        this.tvMenuTitle = this.roomTitle;
    }

    /**
     * The return type is narrowed to LinearLayout, matching the cast in bind, so callers need no
     * cast.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates menu_home with attach false and adds it by hand, so parent may be null only when
     * attachToParent is false. Unlike HomeBinding, this class has no one-argument inflate.
     */
    public static MenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.menu_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A view that is not a LinearLayout throws ClassCastException here, before any child lookup.
     */
    public static MenuBinding bind(View rootView) {
        return new MenuBinding((LinearLayout) rootView);
    }

    /**
     * The main screen rows inside the menu (classroom, messages, health, ...), each a row with an
     * icon and a label. The rows carry the ids that HomeActivity's click and touch handlers switch
     * on; the row setup and the click listener name the same rows differently, so those names
     * are second fields holding the same views.
     */
    public static final class MainContainerBinding {
        /**
         * Twenty row fields, rlMilestones through rlInactive. The first fourteen have second
         * names; rlExtraMenuItem and the five after it have none.
         */
        public final RelativeLayout rlMilestones;
        public final RelativeLayout rlClassroom;
        public final RelativeLayout rlHealth;
        public final RelativeLayout rlMessages;
        public final RelativeLayout rlEventCal;
        public final RelativeLayout rlTracker;
        public final RelativeLayout rlReports;
        public final RelativeLayout rlChecklists;
        public final RelativeLayout rlDailyActivity;
        public final RelativeLayout rlDailySummary;
        public final RelativeLayout rlCheckInRequests;
        public final RelativeLayout rlMaintenance;
        public final RelativeLayout rlQuickMedia;
        public final RelativeLayout rlGallery;
        public final RelativeLayout rlExtraMenuItem;
        public final RelativeLayout rlGeneral;
        public final RelativeLayout rlBasic;
        public final RelativeLayout rlDisabled;
        public final RelativeLayout rlUnavailable;
        public final RelativeLayout rlInactive;
        /**
         * The remaining views are named only by position words and are listed in the order the
         * constructor looks them up, which is not the numeric order of their names.
         */
        public final ImageView rightDivider;
        public final TextView valueTen;
        public final ImageView iconThree;
        public final TextView labelFive;
        public final ImageView topDivider;
        public final TextView valueFour;
        public final TextView valueSix;
        public final ImageView leftDivider;
        public final TextView valueEight;
        public final TextView valueNine;
        public final ImageView iconSix;
        public final TextView valueTwo;
        public final ImageView dividerSix;
        public final TextView valueFive;
        public final ImageView dividerFive;
        /**
         * dividerTwo and dividerThree are typed TextView, unlike the ImageView dividers around
         * them, so the views with those ids must be TextViews.
         */
        public final TextView dividerTwo;
        public final TextView dividerThree;
        public final ImageView iconTwo;
        public final TextView labelTwo;
        public final TextView labelThree;
        public final ImageView iconFour;
        public final TextView labelFour;
        public final ImageView iconFive;
        public final TextView valueOne;
        public final ImageView iconOne;
        public final TextView labelOne;
        public final ImageView bottomDivider;
        public final TextView valueSeven;
        public final ImageView dividerFour;
        public final TextView valueEleven;
        public final ImageView iconSeven;
        public final TextView valueThree;
        /**
         * Plain Views, so any widget type may carry these three ids.
         */
        public final View contentOverlay;
        public final View menuBadge;
        public final View spacer;
        /** The same view as {@link #rlMilestones}. */
        public final RelativeLayout containerOne;
        /** The same view as {@link #rlClassroom}. */
        public final RelativeLayout sectionFour;
        /** The same view as {@link #rlHealth}. */
        public final RelativeLayout payloadOne;
        /** The same view as {@link #rlMessages}. */
        public final RelativeLayout payloadThree;
        /** The same view as {@link #rlEventCal}. */
        public final RelativeLayout sectionSeven;
        /** The same view as {@link #rlTracker}. */
        public final RelativeLayout attendanceRow;
        /** The same view as {@link #rlReports}. */
        public final RelativeLayout containerThree;
        /** The same view as {@link #rlChecklists}. */
        public final RelativeLayout sectionThree;
        /** The same view as {@link #rlDailyActivity}. */
        public final RelativeLayout sectionFive;
        /** The same view as {@link #rlDailySummary}. */
        public final RelativeLayout sectionSix;
        /** The same view as {@link #rlCheckInRequests}. */
        public final RelativeLayout sectionTwo;
        /** The same view as {@link #rlMaintenance}. */
        public final RelativeLayout payloadTwo;
        /** The same view as {@link #rlQuickMedia}. */
        public final RelativeLayout containerTwo;
        /** The same view as {@link #rlGallery}. */
        public final RelativeLayout sectionEight;
        /** The same view as {@link #rlMessages}. */
        public final RelativeLayout messagesItem;
        /** The same view as {@link #rlReports}. */
        public final RelativeLayout reportsItem;
        /** The same view as {@link #rlChecklists}. */
        public final RelativeLayout checklistsItem;
        /** The same view as {@link #rlHealth}. */
        public final RelativeLayout healthItem;
        /** The same view as {@link #rlTracker}. */
        public final RelativeLayout rlAttendance;

        /**
         * Looks views up from whatever root it is given; MenuBinding passes it the menu's
         * LinearLayout root.
         */
        private MainContainerBinding(View rootView) {
            this.rlMilestones = ViewFinder.requireView(rootView, R.id.rlMilestones);
            this.rlClassroom = ViewFinder.requireView(rootView, R.id.rlClassroom);
            this.rlHealth = ViewFinder.requireView(rootView, R.id.rlHealth);
            this.rlMessages = ViewFinder.requireView(rootView, R.id.rlMessages);
            this.rlEventCal = ViewFinder.requireView(rootView, R.id.rlEventCal);
            this.rlTracker = ViewFinder.requireView(rootView, R.id.rlTracker);
            this.rlReports = ViewFinder.requireView(rootView, R.id.rlReports);
            this.rlChecklists = ViewFinder.requireView(rootView, R.id.rlChecklists);
            this.rlDailyActivity = ViewFinder.requireView(rootView, R.id.rlDailyActivity);
            this.rlDailySummary = ViewFinder.requireView(rootView, R.id.rlDailySummary);
            this.rlCheckInRequests = ViewFinder.requireView(rootView, R.id.rlCheckInRequests);
            this.rlMaintenance = ViewFinder.requireView(rootView, R.id.rlMaintenance);
            this.rlQuickMedia = ViewFinder.requireView(rootView, R.id.rlQuickMedia);
            this.rlGallery = ViewFinder.requireView(rootView, R.id.rlGallery);
            this.rlExtraMenuItem = ViewFinder.requireView(rootView, R.id.rlExtraMenuItem);
            this.rlGeneral = ViewFinder.requireView(rootView, R.id.rlGeneral);
            this.rlBasic = ViewFinder.requireView(rootView, R.id.rlBasic);
            this.rlDisabled = ViewFinder.requireView(rootView, R.id.rlDisabled);
            this.rlUnavailable = ViewFinder.requireView(rootView, R.id.rlUnavailable);
            this.rlInactive = ViewFinder.requireView(rootView, R.id.rlInactive);
            this.rightDivider = ViewFinder.requireView(rootView, R.id.rightDivider);
            this.valueTen = ViewFinder.requireView(rootView, R.id.valueTen);
            this.iconThree = ViewFinder.requireView(rootView, R.id.iconThree);
            this.labelFive = ViewFinder.requireView(rootView, R.id.labelFive);
            this.topDivider = ViewFinder.requireView(rootView, R.id.topDivider);
            this.valueFour = ViewFinder.requireView(rootView, R.id.valueFour);
            this.valueSix = ViewFinder.requireView(rootView, R.id.valueSix);
            this.leftDivider = ViewFinder.requireView(rootView, R.id.leftDivider);
            this.valueEight = ViewFinder.requireView(rootView, R.id.valueEight);
            this.valueNine = ViewFinder.requireView(rootView, R.id.valueNine);
            this.iconSix = ViewFinder.requireView(rootView, R.id.iconSix);
            this.valueTwo = ViewFinder.requireView(rootView, R.id.valueTwo);
            this.dividerSix = ViewFinder.requireView(rootView, R.id.dividerSix);
            this.valueFive = ViewFinder.requireView(rootView, R.id.valueFive);
            this.dividerFive = ViewFinder.requireView(rootView, R.id.dividerFive);
            this.dividerTwo = ViewFinder.requireView(rootView, R.id.dividerTwo);
            this.dividerThree = ViewFinder.requireView(rootView, R.id.dividerThree);
            this.iconTwo = ViewFinder.requireView(rootView, R.id.iconTwo);
            this.labelTwo = ViewFinder.requireView(rootView, R.id.labelTwo);
            this.labelThree = ViewFinder.requireView(rootView, R.id.labelThree);
            this.iconFour = ViewFinder.requireView(rootView, R.id.iconFour);
            this.labelFour = ViewFinder.requireView(rootView, R.id.labelFour);
            this.iconFive = ViewFinder.requireView(rootView, R.id.iconFive);
            this.valueOne = ViewFinder.requireView(rootView, R.id.valueOne);
            this.iconOne = ViewFinder.requireView(rootView, R.id.iconOne);
            this.labelOne = ViewFinder.requireView(rootView, R.id.labelOne);
            this.bottomDivider = ViewFinder.requireView(rootView, R.id.bottomDivider);
            this.valueSeven = ViewFinder.requireView(rootView, R.id.valueSeven);
            this.dividerFour = ViewFinder.requireView(rootView, R.id.dividerFour);
            this.valueEleven = ViewFinder.requireView(rootView, R.id.valueEleven);
            this.iconSeven = ViewFinder.requireView(rootView, R.id.iconSeven);
            this.valueThree = ViewFinder.requireView(rootView, R.id.valueThree);
            this.contentOverlay = ViewFinder.requireView(rootView, R.id.contentOverlay);
            this.menuBadge = ViewFinder.requireView(rootView, R.id.menuBadge);
            this.spacer = ViewFinder.requireView(rootView, R.id.spacer);
            // Each of these copies a row already looked up above. For example, containerOne and
            // rlMilestones are the same object, so a listener or visibility change set through one
            // shows through the other.
            this.containerOne = this.rlMilestones;
            this.sectionFour = this.rlClassroom;
            this.payloadOne = this.rlHealth;
            this.payloadThree = this.rlMessages;
            this.sectionSeven = this.rlEventCal;
            this.attendanceRow = this.rlTracker;
            this.containerThree = this.rlReports;
            this.sectionThree = this.rlChecklists;
            this.sectionFive = this.rlDailyActivity;
            this.sectionSix = this.rlDailySummary;
            this.sectionTwo = this.rlCheckInRequests;
            this.payloadTwo = this.rlMaintenance;
            this.containerTwo = this.rlQuickMedia;
            this.sectionEight = this.rlGallery;
            // These five rows already have a second name above. With this block, rlMessages,
            // rlReports, rlChecklists, rlHealth and rlTracker each have three names for one view,
            // for example messagesItem, payloadThree and rlMessages.
            this.messagesItem = this.rlMessages;
            this.reportsItem = this.rlReports;
            this.checklistsItem = this.rlChecklists;
            this.healthItem = this.rlHealth;
            this.rlAttendance = this.rlTracker;
        }

        /**
         * Public entry point that MenuBinding's constructor calls; it only forwards to the private
         * constructor.
         */
        public static MainContainerBinding bind(View rootView) {
            return new MainContainerBinding(rootView);
        }
    }
}
