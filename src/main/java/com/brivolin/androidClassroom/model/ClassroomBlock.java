/*
 * Groups ClassroomItem entries under a name and a BlockStyle, and counts how many of them are
 * present right now.
 */
package com.brivolin.androidClassroom.model;

import style.BlockStyle;

import java.util.ArrayList;

import records.ChildRecord;
import go.MapUtils;

public class ClassroomBlock {

    public ArrayList<ClassroomItem> children;
    public BlockStyle style;
    public String name;

    /**
     * The raw list is stored as given, not copied, so later changes the caller makes to it show up
     * here; its element type is not checked.
     */
    public ClassroomBlock(String name, ArrayList items, BlockStyle style){
        this.name = name;
        this.children = items;
        this.style = style;
    }

    // Staff always count; children count only while checked in and not yet checked out
    public final int countPresentChildren(){
        int count = 0;
        for(ClassroomItem child: children){
            if(child instanceof ClassroomStaff) count++;
            else{
                ChildRecord record = child.getData();
                String checkIn = MapUtils.getStringOr(record, "checkIn","");
                String checkOut = MapUtils.getStringOr(record, "checkOut","");
                // A missing key counts as "", so a child with no check-in, or one already checked
                // out, is not counted.
                if(!"".equals(checkIn) && "".equals(checkOut)) count++;
            }
        }
        return count;
    }

}
