/*
 * Global static state shared across the game, and its persistence. load and save read and write
 * four newline-separated values in the same fixed order (sound, high score, prompt flag, auto
 * sign-in flag). Every error goes to log, whose body is empty, so a failed load leaves the earlier
 * values in place.
 */
package com.wellarex.archer.vs.archer;

import com.wellarex.framework.FileIO;
import com.wellarex.framework.impl.GLGame;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Random;

public class Settings {

	public final static boolean DEBUGGABLE = false;

	//S1 Global Variables
	public static GLGame glGame;
	public static Random random = new Random();
	public static float floatAux;
	public static String aux1;
	public static String aux2;

	//S2 Data Variables
	public static final String file = ".save";
	
	/**
	 * This single World is shared by the whole game; Template keeps a reference to it when it is
	 * first initialised.
	 */
	public static World world = new World();

	/**
	 * Stays true until the first MainMenuScreen is built.
	 */
	public static boolean gameStart = true;
	public static boolean promptSignIn = true;
	public static boolean autoSignIn = false;
	public static boolean soundEnabled = true;
	public static int highscore = 0;

	public static void log(String text) {}
	
	//S3 Check Extras
	public static void checkHighscore(int newScore) {
		// Only a strictly higher score replaces the stored one; nothing is saved here.
		if (newScore > highscore) {
			highscore = newScore;
		}
	}

	public static void load(FileIO files) {
		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(
					files.readFile(file)));

			// If the file has only one line, readLine returns null for the high score and
			// Integer.parseInt throws NumberFormatException. The sound flag is then already set,
			// but both sign-in flags keep their earlier values.
			soundEnabled = Boolean.parseBoolean(in.readLine());
			highscore = Integer.parseInt(in.readLine());
			promptSignIn = Boolean.parseBoolean(in.readLine());
			autoSignIn = Boolean.parseBoolean(in.readLine());

		} catch (IOException e) {
			log("Load error: IOException");
		} catch (NumberFormatException e) {
			log("Load error: NumberFormatException");
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
				log("Load closingFile error: IOException");
			}
		}
	}

	public static void save(FileIO files) {
		BufferedWriter out = null;

		try {
			out = new BufferedWriter(new OutputStreamWriter(
					files.writeFile(file)));

			// For example, sound on, a high score of 120 and auto sign-in on without prompting
			// give the lines true, 120, false, true.
			out.write(Boolean.toString(soundEnabled) + "\n");
			out.write(Integer.toString(highscore) + "\n");
			out.write(Boolean.toString(promptSignIn) + "\n");
			out.write(Boolean.toString(autoSignIn) + "\n");

		} catch (IOException e) {
			log("Save error: IOException");
		} catch (NumberFormatException e) {
			log("Save error: NumberFormatException");
		} finally {

			try {
				if (out != null)
					out.close();
			} catch (IOException e) {
				log("Save closingFile error: IOException");
			}
		}
	}

}
