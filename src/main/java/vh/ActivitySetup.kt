package vh

/** The per-screen signature check under the name GuideActivity uses (setup). */
typealias ActivitySetup = helper.ActivityHelper
