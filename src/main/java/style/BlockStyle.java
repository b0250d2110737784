package style;

import com.brivolin.androidClassroom.R;

/**
 * Kind of a block in the classroom list. intType is the room type code that the backend sends for
 * a block (1 class room, 2 common room, 3 visiting, 4 absent today, 5 partial absence); the staff
 * and not-scheduled blocks are made by the app itself and have no code (0). The colour resource
 * paints the block's header, as the room type codes do in the classroom screen.
 */
public enum BlockStyle {
    ClassRoom(1, R.color.colorHeader),
    CommonRoom(2, R.color.colorGreen),
    VisitingRoom(3, R.color.colorDarkerBlue),
    AbsentToday(4, R.color.colorGray1),
    PartialAbsence(5, R.color.colorDarkerBlue),
    Staff(0, R.color.colorHeader),
    NotScheduledToday(0, R.color.colorGray1);

    public final int intType;
    public final int colorResId;

    BlockStyle(int intType, int colorResId) {
        this.intType = intType;
        this.colorResId = colorResId;
    }

    public int getColorResId() {
        return colorResId;
    }
}
