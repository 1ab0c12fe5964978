/*
 * Plays the game's sound effects: one clip for each file named in sTypes, from the folder slib.
 */
package application;

import java.io.File;

import javafx.scene.media.AudioClip;

public class SoundPlayer {

	AudioClip clips[];

	public SoundPlayer(String slib, String[] sTypes) {
		clips = new AudioClip[sTypes.length];
		for (int i = 0; i < sTypes.length; i++)
			clips[i] = new AudioClip(new File(slib + sTypes[i]).toURI().toString());
	}

	public void play(int n) {
		clips[n].play();
	}
}
