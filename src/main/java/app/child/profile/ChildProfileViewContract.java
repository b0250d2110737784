/*
 * Declares one callback, onClickProfileImage, for an implementing view.
 */
package app.child.profile;

public interface ChildProfileViewContract {

    void onClickProfileImage();

}
