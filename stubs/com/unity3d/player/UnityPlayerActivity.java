// Stand-in for Unity's engine, which is not rebuilt here: the player activity is a plain Activity.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
