/*
 * Holds a child's name, a skill level and a teacher id as plain strings.
 */
package app.milestones;

import androidx.lifecycle.ViewModel;

public final class MilestoneViewModel extends ViewModel {
    public String childName;
    public String skillLevel;
    public String teacherId;
}
