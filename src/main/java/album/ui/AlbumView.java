/*
 * Fragment view for the album picker that routes menu and button events to the AlbumActivity held
 * as presenter. The finish menu item either calls D() on it or shows a long toast chosen by c0.
 * The folder button builds a bottom-sheet FolderDialog once, caches it in o0 and shows it. The
 * preview button copies l0 into GalleryActivity's static fields and starts that activity.
 * Presenter and host are cast at each use, so they must be an AlbumActivity and an
 * AnalyticsCrashHandler.
 */
package album.ui;

import album.AlbumIds;
import album.AlbumLayouts;
import album.AlbumMenus;
import album.AlbumStrings;
import album.AlbumStyles;

import app.analytics2.AnalyticsCrashHandler;
import app.core.Dispatcher;
import app.list.ClassroomAdapter;
import app.list.ImmunizationAdapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.album.app.album.AlbumActivity;
import com.yanzhenjie.album.app.album.GalleryActivity;

import compat.BasePresenterFragment;
import compat.DialogDelegate;
import compat.DialogDelegateImpl;

import java.util.ArrayList;

import listeners.ItemClickListener;
import material.MaterialAttrs;
import material.MaterialStyles;
import menus.CompatMenuInflater;
import mvp.AlbumPresenter;
import mvp.ViewHost;
import sheet.SheetCallback;
import widget.AlbumFolder;

public final class AlbumView extends BasePresenterFragment implements View.OnClickListener {

    public RecyclerView recyclerView;
    public LinearLayout bottomBar;
    public Button previewButton;
    public Button folderButton;
    public MenuItem finishMenuItem;
    public Toolbar toolbar;

    public GridLayoutManager gridLayoutManager;
    public ClassroomAdapter folderAdapter;

    public AlbumView(ViewHost host, AlbumPresenter presenter)
    {
        super(host, presenter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu)
    {
        // host must be an AnalyticsCrashHandler whose context is an Activity. When host is null,
        // getClass() throws NullPointerException before the inflater is built.
        AnalyticsCrashHandler cameraFragment = (AnalyticsCrashHandler) this.host;
        cameraFragment.getClass();
        CompatMenuInflater menuInflater = new CompatMenuInflater((Activity) cameraFragment.context);
        menuInflater.inflate(AlbumMenus.album_menu_album, menu);
        this.finishMenuItem = menu.findItem(AlbumIds.album_menu_finish);
    }

    @Override
    public void onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == AlbumIds.album_menu_finish)
        {
            AlbumActivity albumContract = (AlbumActivity) this.presenter;
            // When l0 holds anything, D() runs and no toast is shown.
            if (!albumContract.l0.isEmpty())
            {
                albumContract.D();
                return;
            }

            int msg = 0;
            // c0 picks the toast text: 0 gives the image resource, 1 the video one and 2 the album
            // one. Any other value throws AssertionError instead of showing a toast.
            switch (albumContract.c0)
            {
                case 0: msg = AlbumStrings.album_check_image_little; break;
                case 1: msg = AlbumStrings.album_check_video_little; break;
                case 2: msg = AlbumStrings.album_check_album_little; break;
                default:
                    throw new AssertionError("This should not be the case.");
            }
            // The toast's context is taken from n0.host, cast the same way as in
            // onCreateOptionsMenu.
            android.widget.Toast.makeText((Activity) ((AnalyticsCrashHandler) albumContract.n0.host).context, msg,
                    android.widget.Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View view)
    {
        if (view == this.toolbar)
        {
            this.recyclerView.k0(0);
        }
        else if (view == this.folderButton)
        {
            AlbumActivity albumContract = (AlbumActivity) this.presenter;
            // o0 caches the dialog, so it is built only on the first folder click. Later clicks
            // reuse it, with the folders and listener captured at that first build.
            if (albumContract.o0 == null)
            {
                AlbumFolder albumFolder = albumContract.b0;

                ArrayList folderList = albumContract.Z;
                ItemClickListener clickListener = new ItemClickListener(albumContract, 2);
                int themeId = AlbumStyles.Album_Dialog_Folder;

                // A theme id of 0 falls back to the activity theme's bottomSheetDialogTheme
                // attribute. If that attribute is unset, the light bottom-sheet design theme is
                // used.
                if (themeId == 0)
                {
                    TypedValue typedValue = new TypedValue();
                    Resources.Theme theme = albumContract.getTheme();
                    if (theme.resolveAttribute(MaterialAttrs.bottomSheetDialogTheme, typedValue, true))
                    {
                        themeId = typedValue.resourceId;
                    }
                    else
                    {
                        themeId = MaterialStyles.Theme_Design_Light_BottomSheetDialog;
                    }
                }

                FolderDialog folderDialog = new FolderDialog(albumContract, themeId);
                folderDialog.cancelable = true;
                folderDialog.canceledOnTouchOutside = true;
                folderDialog.bottomSheetCallback = new SheetCallback(folderDialog);
                folderDialog.getDelegate().requestWindowFeature(1);
                // Edge-to-edge is read from the dialog's own theme and defaults to false when the
                // attribute is absent.
                boolean enableEdgeToEdge = folderDialog.getContext().getTheme()
                        .obtainStyledAttributes(new int[]{MaterialAttrs.enableEdgeToEdge}).getBoolean(0, false);
                folderDialog.edgeToEdgeEnabled = enableEdgeToEdge;
                folderDialog.sheetState = 0;
                // The content must be set before ensureSubDecor and the rv_content_list lookup
                // below, which searches subDecor for the list.
                folderDialog.setContentView(AlbumLayouts.album_dialog_floder);
                folderDialog.widget = albumFolder;
                // The same ArrayList Z is given to both the dialog and the adapter, not copied.
                folderDialog.folders = folderList;
                folderDialog.itemClickListener = clickListener;
                DialogDelegate delegate = folderDialog.getDelegate();
                DialogDelegateImpl delegateImpl = (DialogDelegateImpl) delegate;
                delegateImpl.ensureSubDecor();
                RecyclerView folderRecyclerView =
                        (RecyclerView) delegateImpl.subDecor.findViewById(AlbumIds.rv_content_list);
                folderRecyclerView.setLayoutManager(new LinearLayoutManager(folderDialog.getContext()));
                ColorStateList cl = albumFolder.checkColor;
                ImmunizationAdapter adapter = new ImmunizationAdapter();
                adapter.service = LayoutInflater.from(albumContract);
                adapter.model = cl;
                adapter.items = folderList;
                folderDialog.adapter = adapter;
                adapter.fragment = new Dispatcher(folderDialog, 29);
                folderRecyclerView.setAdapter(adapter);

                albumContract.o0 = folderDialog;
            }

            // Skips show() when the cached dialog is already on screen.
            if (!albumContract.o0.isShowing())
            {
                albumContract.o0.show();
            }
        }
        else if (view == this.previewButton)
        {
            AlbumActivity albumContract = (AlbumActivity) this.presenter;
            // An empty l0 makes the preview button do nothing.
            if (albumContract.l0.size() > 0)
            {
                // d0 gets a copy of l0, so later changes to l0 do not alter it. e0 takes the count
                // and f0 starts at 0.
                GalleryActivity.d0 = new ArrayList<>(albumContract.l0);
                GalleryActivity.e0 = albumContract.l0.size();
                GalleryActivity.f0 = 0;
                GalleryActivity.g0 = albumContract;

                Intent galleryActivityIntent = new Intent(albumContract, GalleryActivity.class);
                // The album activity's intent extras are passed on unchanged.
                galleryActivityIntent.putExtras(albumContract.getIntent());

                albumContract.startActivity(galleryActivityIntent);
            }
        }
    }

    public void setCheckedCount(int checkedCount) {
        // Replaces the whole button text, so a count of 3 gives " (3)" with a leading space.
        String check = " (" + checkedCount + ")";
        previewButton.setText(check);
    }
}
