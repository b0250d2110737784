// Branch moved out of UploadListener: style "1" of the milestones bucket hands the uploaded record to
// app.milestonesend.MilestoneSender, which is missing from the tree (no class holds its job); kept out of the build.
// It stood first in the switch on variantA inside onStateChanged, case "com-brivolin-milestones".
package app.api;

import androidx.fragment.app.Fragment;

import app.milestonesend.MilestoneSender;

import java.util.HashMap;
import java.util.List;

final class UploadListenerStrays {

    static void milestoneStyle1(int variantA, Fragment fragment, HashMap metaData, ApiRequest2 apiRequest, String tag) {
        switch (variantA) {
                                        case 0:
                                            MilestoneSender.send(fragment, metaData, (List) apiRequest.body, tag);
                                            return;
        }
    }
}
