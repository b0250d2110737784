package com.brivolin.droidsdk.model

data class MarcoPoloSetting(
    val id: Int,
    val status: Int,
    val pricingPlan: Int,
    val isMilestoneOn: Boolean,
    val isGeneralLearningOn: Boolean,
    val isParentNotificationOn: Boolean,
    val trialDaysRemaining: Int
) {

    // Inactive for status 3, and for status 1 once no trial days remain
    fun isActive(): Boolean {
        // Status 3 is inactive regardless of trial days.
        if (status == 3) return false
        // Status 1 stays active while trialDaysRemaining is at least 1; zero or negative ends it.
        if (status == 1 && trialDaysRemaining < 1) return false
        return true
    }
}
