/*
 * Holds five public int gains with default values, written and read by MyApplication's
 * saveEqualizer and loadEqualizer through Java serialization.
 */
package com.velvodor.fenster.activity;

import java.io.Serializable;

public class EqualizerModel implements Serializable {
    
    public int band1Gain = 50;

    
    public int band2Gain = 40;

    
    public int band3Gain = 40;

    
    public int band4Gain = 20;

    
    public int band5Gain = 80;

    public EqualizerModel() 
    {
    
    }
}
