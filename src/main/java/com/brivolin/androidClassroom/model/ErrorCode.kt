/*
 * Declares ErrorCode as a singleton object that has no members.
 */
package com.brivolin.androidClassroom.model

object ErrorCode
