/*
 * Mutes or unmutes the music stream through the system AudioManager, doing nothing on a null
 * context and swallowing any failure; setMuted leaves the static muted flag unchanged.
 */
package com.velvodor.fenster.helper;

import android.content.Context;
import android.media.AudioManager;

public class AudioMuteHelper
{

    public static boolean muted = false;

    public static void setMuted(Context context,boolean mute)
    {
        if(context!=null)
        {
            try {
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                if (audioManager != null)
                    audioManager.setStreamMute(AudioManager.STREAM_MUSIC, mute);
            }catch (Exception e){}
        }
    }

}
