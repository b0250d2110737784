/*
 * Turns values posted for a GeneralLearningFragment into screen updates. With callingType 0, each
 * value is a loading flag that shows or dismisses the fragment's loading dialog. With any other
 * callingType, the value is a UIState: its subject list refills the fragment's adapter, or its
 * error text is shown as a message.
 */
package app.home

import app.api.AppHelper
import app.list.MarcoPoloSubjectItem
import app.list.MarkerParcelable
import app.list.ParcelableFlagOne
import app.list.ParcelableFlagTwo
import app.list.SubjectComparator
import app.list.TitledParcelable
import com.brivolin.androidClassroom.fragment.NetworkAwareFragment
import com.brivolin.androidClassroom.model.UIState
import com.brivolin.droidsdk.model.MarcoPoloSubject

class UiStateObserver(
    private val fragment: GeneralLearningFragment,
    private val callingType: Int
): (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (callingType){
            0->{
                // The value must be a Boolean and the fragment a NetworkAwareFragment, or these
                // casts throw; a null dialog is left alone.
                val isLoading = value as Boolean
                if (isLoading) (fragment as NetworkAwareFragment).mLoadingDlg?.show()
                else (fragment as NetworkAwareFragment).mLoadingDlg?.dismiss()

            }
            else->{
                val result = value as UIState<*>
                when (result) {
                    is UIState.Result<*> -> {
                        // The data is taken as MarcoPoloSubject items without checking, and
                        // disabled subjects are dropped before mapping.
                        val subjects = result.data as Iterable<MarcoPoloSubject>

                        // Filter out disabled subjects
                        val filteredSubjects = subjects.filter { !it.isDisabled }

                        val listAdapter = fragment.adapter

                        // Without an adapter, the result is discarded.
                        if(listAdapter!=null) {
                            // Names match exactly: the three named markers go to Themes, Subject
                            // Area and Curriculum and Framework, All Content gets an item without
                            // its subject, and other names get a title of their own name; one
                            // extra empty item is appended, then all are sorted with
                            // SubjectComparator(0).
                            listAdapter.items = filteredSubjects
                                .map {
                                    when (it.name) {
                                        "Themes" -> MarcoPoloSubjectItem(ParcelableFlagOne.ONE, it)
                                        "Subject Area" -> MarcoPoloSubjectItem(
                                            ParcelableFlagTwo.TWO,
                                            it
                                        )

                                        "All Content" -> MarcoPoloSubjectItem()
                                        "Curriculum and Framework" -> MarcoPoloSubjectItem(
                                            MarkerParcelable.DEFAULT,
                                            it
                                        )

                                        else -> MarcoPoloSubjectItem(TitledParcelable(it.name), it)
                                    }
                                }
                                .toMutableList()
                                .apply { add(MarcoPoloSubjectItem()) }
                                .sortedWith(SubjectComparator(0))
                            // The whole list is redrawn because items was replaced entirely.
                            listAdapter.notifyDataSetChanged()
                        }

                    }
                    is UIState.Error -> if (result.error.isNullOrEmpty().not())
                        // Only non-empty error text is shown.
                        AppHelper.showMessage(fragment, result.error, 1000)
                    // A None state changes nothing.
                    UIState.None -> Unit
                }
            }
        }
    }
}
