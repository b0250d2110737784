package app.milestones;

import androidx.lifecycle.g1_2;

public final class MilestoneViewModel extends g1_2 {
    public String childName;
    public String skillLevel;
    public String teacherId;
}
