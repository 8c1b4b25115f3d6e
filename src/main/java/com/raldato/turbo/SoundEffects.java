/*
 * Builds every game sound as a SoundClip once, at class load, and lists them in soundTable so
 * other code can pick a sound by integer index. Several fields load the same raw resource with the
 * same arguments, so landing, run1, shoot3, start_voice2 and the good2 and best2 finish voices
 * each exist as more than one separate clip. Each clip occupies one table slot. The constructor
 * takes a resource, a boolean and a float; the floats used here range from 0.6 to 1.
 */
package com.raldato.turbo;

import com.raldato.bbrun.R;
import com.raldato.engine.audio.SoundClip;

public class SoundEffects {

    /**
     * Only this clip, gameBgMusic and turboSoundAlt pass false as the second argument; every other
     * clip passes true.
     */
    public static final SoundClip coverSound = new SoundClip(R.raw.cover, false, 0.7f);
    public static final SoundClip jumpSound = new SoundClip(R.raw.jump, true, 1f);
    public static final SoundClip shootSound = new SoundClip(R.raw.shoot, true, 1f);
    public static final SoundClip shootSound1 = new SoundClip(R.raw.shoot1, true, 0.9f);
    public static final SoundClip shootSound3 = new SoundClip(R.raw.shoot3, true, 0.9f);
    public static final SoundClip shootTrapSound = new SoundClip(R.raw.shoot_trap, true, 1f);
    public static final SoundClip slowdownSound = new SoundClip(R.raw.slowdown, true, 1f);
    public static final SoundClip speedUpSound = new SoundClip(R.raw.speed_up, true, 1f);
    public static final SoundClip timeAddSound = new SoundClip(R.raw.time_add, true, 1f);
    public static final SoundClip turboSound = new SoundClip(R.raw.turbo, true, 1f);
    public static final SoundClip deathSound = new SoundClip(R.raw.death, true, 1f);
    public static final SoundClip gameBgMusic = new SoundClip(R.raw.game_bg1, false, 0.7f);
    public static final SoundClip rushSound = new SoundClip(R.raw.rush, true, 0.6f);
    public static final SoundClip buttonUpgradeSound = new SoundClip(R.raw.button_upgrade, true, 1f);

    public static final SoundClip landingSound = new SoundClip(R.raw.landing, true, 1f);
    public static final SoundClip behitFreeze = new SoundClip(R.raw.behit_freeze, true, 1f);
    public static final SoundClip behitExchange = new SoundClip(R.raw.behit_exchange, true, 0.8f);
    public static final SoundClip eatBullets = new SoundClip(R.raw.eat_bullets, true, 1f);
    public static final SoundClip megaJumpSound = new SoundClip(R.raw.mega_jump, true, 1f);
    public static final SoundClip photoSound = new SoundClip(R.raw.photo, true, 1f);
    public static final SoundClip rushReadySound = new SoundClip(R.raw.rush_ready, true, 0.9f);
    public static final SoundClip run1Sound = new SoundClip(R.raw.run1, true, 0.9f);
    public static final SoundClip shootSound3Alt = new SoundClip(R.raw.shoot3, true, 0.9f);
    public static final SoundClip landingSoundAlt = new SoundClip(R.raw.landing, true, 1f);
    public static final SoundClip voiceFinishBest = new SoundClip(R.raw.voice_finish_best2, true, 1f);
    public static final SoundClip turboSoundAlt = new SoundClip(R.raw.turbo, false, 1f);
    public static final SoundClip voiceFinishBadCrowd = new SoundClip(R.raw.voice_finish_bad_crowd, true, 1f);
    public static final SoundClip run1SoundAlt = new SoundClip(R.raw.run1, true, 0.9f);
    public static final SoundClip landingSoundB = new SoundClip(R.raw.landing, true, 1f);
    public static final SoundClip run1SoundB = new SoundClip(R.raw.run1, true, 0.9f);
    public static final SoundClip voiceFinishGoodCrowd = new SoundClip(R.raw.voice_finish_good_crowd, true, 1f);
    public static final SoundClip shootSound3B = new SoundClip(R.raw.shoot3, true, 0.9f);
    public static final SoundClip landingSoundE = new SoundClip(R.raw.landing, true, 1f);
    public static final SoundClip run1SoundC = new SoundClip(R.raw.run1, true, 0.9f);
    public static final SoundClip btnClick = new SoundClip(R.raw.btn_click, true, 1f);
    public static final SoundClip voiceFinishNorm = new SoundClip(R.raw.voice_finish_norm2, true, 1f);
    public static final SoundClip voiceFinishGood = new SoundClip(R.raw.voice_finish_good2, true, 1f);
    public static final SoundClip landingSoundC = new SoundClip(R.raw.landing, true, 1f);
    public static final SoundClip startVoice = new SoundClip(R.raw.start_voice2, true, 0.8f);
    public static final SoundClip startSound = new SoundClip(R.raw.start, true, 1f);
    public static final SoundClip landingSoundD = new SoundClip(R.raw.landing, true, 1f);
    public static final SoundClip startCrowdSound = new SoundClip(R.raw.start_crowd, true, 1f);
    public static final SoundClip startVoiceB = new SoundClip(R.raw.start_voice2, true, 0.8f);
    public static final SoundClip startVoiceAlt = new SoundClip(R.raw.start_voice2, true, 0.8f);
    public static final SoundClip voiceFinishGoodAlt = new SoundClip(R.raw.voice_finish_good2, true, 1f);
    public static final SoundClip voiceFinishBestAlt = new SoundClip(R.raw.voice_finish_best2, true, 1f);

    /**
     * Fixed length 46. An index outside 0 to 45 throws ArrayIndexOutOfBoundsException, and any
     * slot left unassigned would stay null.
     */
    public static final SoundClip[] soundTable = new SoundClip[46];

    static {
        // Java runs static initializers in source order, so every clip field and the array already
        // exist when this block fills the slots.
        soundTable[0] = coverSound;
        soundTable[1] = gameBgMusic;
        soundTable[2] = jumpSound;
        soundTable[3] = shootSound;
        soundTable[4] = shootSound1;
        // Indices 5, 6 and 7 are three distinct clips of the shoot3 resource with identical
        // arguments.
        soundTable[5] = shootSound3;
        soundTable[6] = shootSound3Alt;
        soundTable[7] = shootSound3B;
        soundTable[8] = deathSound;
        soundTable[9] = eatBullets;
        soundTable[10] = megaJumpSound;
        soundTable[11] = speedUpSound;
        soundTable[12] = slowdownSound;
        // Index 13 is one of six landing clips; the other five sit at 32 to 35 and at 45.
        soundTable[13] = landingSoundD;
        soundTable[14] = photoSound;
        soundTable[15] = rushSound;
        // Indices 16 to 19 are four run1 clips, all built with true and 0.9f.
        soundTable[16] = run1Sound;
        soundTable[17] = run1SoundAlt;
        soundTable[18] = run1SoundB;
        soundTable[19] = run1SoundC;
        soundTable[20] = shootTrapSound;
        soundTable[21] = behitExchange;
        // Indices 22 to 24 load start_voice2 three times, each with 0.8f.
        soundTable[22] = startVoice;
        soundTable[23] = startVoiceAlt;
        soundTable[24] = startVoiceB;
        soundTable[25] = startSound;
        soundTable[26] = startCrowdSound;
        soundTable[27] = behitFreeze;
        soundTable[28] = rushReadySound;
        soundTable[29] = btnClick;
        // Indices 30 and 31 share the turbo resource and the float 1f, and differ only in the
        // boolean: true at 30, false at 31.
        soundTable[30] = turboSound;
        soundTable[31] = turboSoundAlt;
        soundTable[32] = landingSound;
        soundTable[33] = landingSoundAlt;
        soundTable[34] = landingSoundB;
        soundTable[35] = landingSoundC;
        // Indices 36 to 39 pair the finish voices: two good2 clips, then two best2 clips.
        soundTable[36] = voiceFinishGood;
        soundTable[37] = voiceFinishGoodAlt;
        soundTable[38] = voiceFinishBest;
        soundTable[39] = voiceFinishBestAlt;
        soundTable[40] = voiceFinishBadCrowd;
        soundTable[41] = voiceFinishNorm;
        soundTable[42] = voiceFinishGoodCrowd;
        soundTable[43] = buttonUpgradeSound;
        soundTable[44] = timeAddSound;
        // The last slot is 45. The array's length equals the count of clip fields, 46, and each
        // field fills exactly one slot.
        soundTable[45] = landingSoundE;
    }
}
