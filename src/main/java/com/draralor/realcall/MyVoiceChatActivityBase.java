package com.draralor.realcall;

/**
 * The call screen of a call launched as a voice call (type 2): the same call as
 * MyVideoChatActivityBase (join, timer, mute, hang up), under its own name so that pushes see a
 * voice call running.
 */
public class MyVoiceChatActivityBase extends MyVideoChatActivityBase {
}
