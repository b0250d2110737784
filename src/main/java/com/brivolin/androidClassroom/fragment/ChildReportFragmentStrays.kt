package com.brivolin.androidClassroom.fragment

// Kept out of the build. The first commit's bodies of ChildReportFragment.postReport and putReport,
// moved here unchanged: every report screen that the build constructs (IncidentReportFragment,
// AccidentReportFragment, IllnessReportFragment) overrides both, so these bodies never run, and the
// generic api.postForm/api.putForm they call exist nowhere. ChildReportFragment now declares the two
// members abstract.

// class ChildReportFragment (was ChildReportFragment.kt, "Submit" section)
    /**
     * Posts a new report.
     */
    open fun postReport(s: String, map: HashMap<String, Any?>, callback: ReportCallback) {
        api.postForm(requireActivity(), s, map,callback)
    }

    /**
     * Unlike postForm, putForm takes the callback before the path arguments.
     */
    open fun putReport(s: String, id: String, map: HashMap<String, Any?>, callback: ReportCallback) {
        api.putForm(requireActivity(), callback, s,id, map)
    }
