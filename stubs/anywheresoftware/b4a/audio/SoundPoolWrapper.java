// Stand-in for the B4A runtime's SoundPoolWrapper: Android's SoundPool over files in a folder or the assets.
package anywheresoftware.b4a.audio;

import android.media.AudioAttributes;
import android.media.SoundPool;

import java.io.IOException;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class SoundPoolWrapper {
    private SoundPool pool;

    public void Initialize(int maxStreams) {
        pool = new SoundPool.Builder().setMaxStreams(maxStreams)
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build()).build();
    }

    public int Load(String dir, String file) throws IOException {
        if (dir.equals(Common.File.getDirAssets())) return pool.load(BA.applicationContext.getAssets().openFd(file), 1);
        return pool.load(new java.io.File(dir, file).toString(), 1);
    }

    public int Play(int soundId, float leftVolume, float rightVolume, int priority, int loop, float rate) {
        return pool.play(soundId, leftVolume, rightVolume, priority, loop, rate);
    }
}
