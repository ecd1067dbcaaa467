package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's player activity. The engine is not rebuilt here: the game's
 * activity runs as a plain Activity, with no Unity player inside it.
 */
public class UnityPlayerActivity extends Activity {
}
