/*
 * Abstract holder type whose only constructor passes null to GeneralLearningViewHolder.
 */
package com.brivolin.androidClassroom.adapter;

import viewholder.GeneralLearningViewHolder;

public abstract class MainItemDetailAdapter$MyViewHolder extends GeneralLearningViewHolder {

    protected MainItemDetailAdapter$MyViewHolder() {
        super(null);
    }
}
