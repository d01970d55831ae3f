/*
 * Holds the game's texture regions, animations, music and sound effects in public static fields,
 * so other classes read them directly once loading has run. loadSplashScreen builds the splash
 * atlas and its one region. load then cuts fixed rectangles out of the game atlas, groups them
 * into Animations, and opens the audio. reload and dispose touch both atlases, so loadSplashScreen
 * and load must both have run before either is called. playSound and playMusic check
 * Settings.soundEnabled on every call, while the pause methods do not.
 */
package com.wellarex.archer.vs.archer;

import com.wellarex.framework.Music;
import com.wellarex.framework.Sound;
import com.wellarex.framework.gl.Animation;
import com.wellarex.framework.gl.Texture;
import com.wellarex.framework.gl.TextureRegion;
import com.wellarex.framework.impl.GLGame;

public class Assets {
    public static TextureRegion mmsBackground, mmsLogo,
                                splashBackground;

    public static TextureRegion uiPopUp, uiPause, uiPlay, uiRestart, uiMainMenu, uiSoundOn, uiSoundOff,
                                uiScore24Red, uiBest24Red, uiScore24White, uiBest24White,
                                uiExit, uiAchievements, uiLeaderboard, uiGameServices, uiSignIn, uiSignOut, uiBack,
                                uiLifeFrame, uiLifeFull, uiLifeEmpty,
                                colorRed70;
    public static TextureRegion[] uiNumbers24Red, uiNumbers24White, uiNumbers48, colorBlackAlpha10_100, uiConnectionState;
    public static TextureRegion[] uiScoreHeadFrames, uiScoreBodyFrames;
    public static Animation uiScoreHead, uiScoreBody;

    public static TextureRegion wChar, wCharHead, wCharArrow,
                                wEnemy, wEnemyHead, wEnemyArrow;
    public static TextureRegion[] wBackground,
                                wCharBowFrames, wEnemyBowFrames,
                                wCharDyingFrames, wEnemyDyingFrames,
                                wCharDyingHSFrames, wEnemyDyingHSFrames,
                                wBlood96Frames, wBlood160Frames;
    public static Animation wCharBowAnimation, wEnemyBowAnimation,
                                wCharDying, wEnemyDying,
                                wCharDyingHS, wEnemyDyingHS,
                                wBlood96, wBlood160;

    public static Animation fadingIn, fadingOut;

    public static Texture atlasSplashScreen, atlasGameScreen;

    public static Music wAmbience;
    public static Sound uiClick, wRetainBow, wShootArrow, wBodyShot, wHeadShot, wBodyBreaking, wGameOver;

    /**
     * Needs only the splash atlas, so it can run before the larger game atlas and audio are
     * loaded; the region covers the whole 800x480 image from its origin.
     */
    public static void loadSplashScreen(GLGame game) {
        atlasSplashScreen = new Texture(game, "atlasSplashScreen800x480.png");
        splashBackground = new TextureRegion(atlasSplashScreen, 0, 0, 800, 480);
    }

    /**
     * Graphics come before audio; the splash atlas is not loaded here.
     */
    public static void load(GLGame game) {
        loadGraphics(game);
        loadAudio(game);
    }

    public static void loadGraphics(GLGame game) {
        atlasGameScreen = new Texture(game, "atlasGameScreen800x480.png");

        mmsBackground = new TextureRegion(atlasGameScreen, 597, 45, 8, 8);
        mmsLogo = new TextureRegion(atlasGameScreen, 1147, 146, 400, 240);

        wChar = new TextureRegion(atlasGameScreen, 161, 0, 32, 96);
        wEnemy = new TextureRegion(atlasGameScreen, 161, 485, 32, 96);

        wCharHead = new TextureRegion(atlasGameScreen, 194, 0, 32, 32);
        wEnemyHead = new TextureRegion(atlasGameScreen, 194, 485, 32, 32);

        wCharArrow = new TextureRegion(atlasGameScreen, 227, 0, 64, 32);
        wEnemyArrow = new TextureRegion(atlasGameScreen, 227, 485, 64, 32);

        wBackground = new TextureRegion[4];
        wCharBowFrames = new TextureRegion[5];
        wEnemyBowFrames = new TextureRegion[5];

        wCharDyingFrames = new TextureRegion[4];
        wEnemyDyingFrames = new TextureRegion[4];
        wCharDyingHSFrames = new TextureRegion[4];
        wEnemyDyingHSFrames = new TextureRegion[4];

        // One loop fills both the five-frame bow arrays and, while i < 4, the four-frame arrays.
        // Rows are 97 px apart, a 96 px frame plus a 1 px gap, and enemy rows begin 485 px (5 ×
        // 97) lower: for i = 2 the character bow frame sits at y 194 and the enemy one at y 679.
        for (int i = 0; i < 5; i++) {
            wCharBowFrames[i] = new TextureRegion(atlasGameScreen, 0, i*97, 160, 96);
            wEnemyBowFrames[i] = new TextureRegion(atlasGameScreen, 0, i*97+485, 160, 96);

            if (i < 4) {
                wBackground[i] = new TextureRegion(atlasGameScreen, 597, i*11+1, 8, 8);

                // Dying frames begin one row down in their columns, so i = 0 gives y 97 for the
                // character and y 582 (485 + 97) for the enemy.
                wCharDyingFrames[i] = new TextureRegion(atlasGameScreen, 161, i*97+97, 160, 96);
                wEnemyDyingFrames[i] = new TextureRegion(atlasGameScreen, 161, i*97+582, 160, 96);
                wCharDyingHSFrames[i] = new TextureRegion(atlasGameScreen, 322, i*97+97, 160, 96);
                wEnemyDyingHSFrames[i] = new TextureRegion(atlasGameScreen, 322, i*97+582, 160, 96);
            }
        }

        // Only bow frames 0 to 2 go into the animation, at 0.15 s each.
        wCharBowAnimation = new Animation(0.15f, wCharBowFrames[0], wCharBowFrames[1], wCharBowFrames[2]);
        wEnemyBowAnimation = new Animation(0.15f, wEnemyBowFrames[0], wEnemyBowFrames[1], wEnemyBowFrames[2]);

        // Four frames at 0.08 s give 0.32 s per pass.
        wCharDying = new Animation(0.08f, wCharDyingFrames);
        wEnemyDying = new Animation(0.08f, wEnemyDyingFrames);
        wCharDyingHS = new Animation(0.08f, wCharDyingHSFrames);
        wEnemyDyingHS = new Animation(0.08f, wEnemyDyingHSFrames);

        wBlood96Frames = new TextureRegion[14];
        wBlood160Frames = new TextureRegion[14];
        // Each 14-frame sequence lies in two rows of seven, so index i takes the upper row and i +
        // 7 the lower one. The 96 px frames step 97 px across at y 1292 and 1389; the 160 px
        // frames step 161 px at y 970 and 1131.
        for (int i = 0; i < 7; i++) {
            wBlood96Frames[i] = new TextureRegion(atlasGameScreen, 0+i*97, 1292, 96, 96);
            wBlood96Frames[i+7] = new TextureRegion(atlasGameScreen, 0+i*97, 1389, 96, 96);

            wBlood160Frames[i] = new TextureRegion(atlasGameScreen, 0+i*161, 970, 160, 160);
            wBlood160Frames[i+7] = new TextureRegion(atlasGameScreen, 0+i*161, 1131, 160, 160);
        }

        // Fourteen frames at 0.04 s give 0.56 s per pass.
        wBlood96 = new Animation(0.04f, wBlood96Frames);
        wBlood160 = new Animation(0.04f, wBlood160Frames);

        uiPopUp = new TextureRegion(atlasGameScreen, 1542, 841, 480, 288);

        uiConnectionState = new TextureRegion[3];
        // Three 176x24 regions stacked 25 px apart from y 269 (269, 294, 319).
        for (int i = 0; i < 3; i++) {
            uiConnectionState[i] = new TextureRegion(atlasGameScreen, 970, i*25+269, 176, 24);
        }

        uiLifeFrame = new TextureRegion(atlasGameScreen, 490, 0, 64, 16);
        uiLifeFull = new TextureRegion(atlasGameScreen, 556, 1, 16, 16);
        uiLifeEmpty = new TextureRegion(atlasGameScreen, 575, 1, 16, 16);

        uiPause = new TextureRegion(atlasGameScreen, 662, 0, 32, 48);
        uiPlay = new TextureRegion(atlasGameScreen, 1147, 0, 96, 96);
        uiRestart = new TextureRegion(atlasGameScreen, 1244, 0, 96, 96);
        uiSoundOn = new TextureRegion(atlasGameScreen, 1341, 0, 96, 96);
        uiSoundOff = new TextureRegion(atlasGameScreen, 1438, 0, 96, 96);
        uiMainMenu = new TextureRegion(atlasGameScreen, 1535, 0, 96, 96);
        uiExit = new TextureRegion(atlasGameScreen, 1632, 0, 96, 96);
        uiAchievements = new TextureRegion(atlasGameScreen, 1729, 0, 96, 96);
        uiLeaderboard = new TextureRegion(atlasGameScreen, 1826, 0, 96, 96);
        uiGameServices = new TextureRegion(atlasGameScreen, 1923, 0, 96, 96);
        uiSignIn = new TextureRegion(atlasGameScreen, 1729, 97, 96, 96);
        uiSignOut = new TextureRegion(atlasGameScreen, 1826, 97, 96, 96);
        uiBack = new TextureRegion(atlasGameScreen, 1923, 97, 96, 96);

        uiScore24Red = new TextureRegion(atlasGameScreen, 945, 0, 112, 24);
        uiBest24Red = new TextureRegion(atlasGameScreen, 1058, 0, 88, 24);
        uiScore24White = new TextureRegion(atlasGameScreen, 945, 25, 112, 24);
        uiBest24White = new TextureRegion(atlasGameScreen, 1058, 25, 88, 24);
        uiNumbers24Red = new TextureRegion[10];
        uiNumbers24White = new TextureRegion[10];
        uiNumbers48 = new TextureRegion[10];
        // Each row has ten cells: the 24 px ones step 25 px from x 695, red at y 0 and white at y
        // 25; the 48 px ones step 49 px from x 1147 at y 97.
        for (int i = 0; i < 10; i++) {
            uiNumbers24Red[i] = new TextureRegion(atlasGameScreen, 695+i*25, 0, 24, 24);
            uiNumbers24White[i] = new TextureRegion(atlasGameScreen, 695+i*25, 25, 24, 24);
            uiNumbers48[i] = new TextureRegion(atlasGameScreen, 1147+i*49, 97, 48, 48);
        }

        uiScoreHeadFrames = new TextureRegion[6];
        uiScoreBodyFrames = new TextureRegion[6];
        // Six 48 px frames, 49 px apart, at 0.08 s give 0.48 s per animation.
        for (int i = 0; i < 6; i++) {
            uiScoreHeadFrames[i] = new TextureRegion(atlasGameScreen, 483 + i*49, 97, 48, 48);
            uiScoreBodyFrames[i] = new TextureRegion(atlasGameScreen, 483 + i*49, 146, 48, 48);
        }
        uiScoreHead = new Animation(0.08f, uiScoreHeadFrames);
        uiScoreBody = new Animation(0.08f, uiScoreBodyFrames);

        colorBlackAlpha10_100 = new TextureRegion[10];
        // Ten 8x8 swatches 11 px apart from x 487, so index 9 starts at x 586.
        for (int i = 0; i < 10; i++) {
            colorBlackAlpha10_100[i] = new TextureRegion(atlasGameScreen, 487+i*11, 20, 8, 8);
        }
        // fadingOut plays the swatches from index 0 to 9 and fadingIn plays the same ten in
        // reverse; ten frames at about 0.03 s each take about 0.3 s.
        fadingOut = new Animation(0.030000001f, colorBlackAlpha10_100);
        fadingIn = new Animation(0.030000001f, colorBlackAlpha10_100[9], colorBlackAlpha10_100[8],
                                        colorBlackAlpha10_100[7], colorBlackAlpha10_100[6],
                                        colorBlackAlpha10_100[5], colorBlackAlpha10_100[4],
                                        colorBlackAlpha10_100[3], colorBlackAlpha10_100[2],
                                        colorBlackAlpha10_100[1], colorBlackAlpha10_100[0]);
        colorRed70 = new TextureRegion(atlasGameScreen, 603+5, 1, 8, 8);
    }

    public static void loadAudio(GLGame game) {
        // The ambience loops at full volume but does not start here; playMusic has to start it.
        wAmbience = game.getAudio().newMusic("tensionCue2.ogg");
        wAmbience.setLooping(true);
        wAmbience.setVolume(1.0f);

        uiClick = game.getAudio().newSound("keyPressed.ogg");
        wRetainBow = game.getAudio().newSound("retainBow.ogg");
        wShootArrow = game.getAudio().newSound("swoosh2.ogg");
        wBodyShot = game.getAudio().newSound("smash2.ogg");
        wHeadShot = game.getAudio().newSound("smash1.ogg");
        wBodyBreaking = game.getAudio().newSound("keyPressed.ogg");
        wGameOver = game.getAudio().newSound("keyPressed.ogg");
    }

    /**
     * Both atlas fields are dereferenced, so this needs loadSplashScreen and loadGraphics to have
     * run first.
     */
    public static void reload() {
        atlasGameScreen.reload();
        atlasSplashScreen.reload();
    }

    /**
     * The setting is read on each call, so turning sound off takes effect on the next call; the
     * sound plays at volume 1.
     */
    public static void playSound(Sound sound) {
        if (Settings.soundEnabled) {
            sound.play(1);
        }
    }

    public static void playMusic(Music music) {
        if (Settings.soundEnabled) {
            music.play();
        }
    }

    /**
     * Pauses whatever the sound setting is, so music can always be stopped.
     */
    public static void pauseMusic(Music music) {
        music.pause();
    }

    /**
     * wAmbience is the only Music field, so pausing it pauses all the music this class holds.
     */
    public static void pauseAllMusic() {
        wAmbience.pause();
    }

    /**
     * The static fields still point to the released objects afterward, so load and
     * loadSplashScreen must run again before anything here is used.
     */
    public static void dispose() {
        atlasGameScreen.dispose();
        atlasSplashScreen.dispose();

        wAmbience.dispose();

        uiClick.dispose();
        wRetainBow.dispose();
        wShootArrow.dispose();
        wBodyShot.dispose();
        wHeadShot.dispose();
        wBodyBreaking.dispose();
        wGameOver.dispose();
    }
}
