package ga

/** An uncaught-exception handler of this module; BaseApp installs [ChainedCrashHandler] once. */
interface CrashCatcher : Thread.UncaughtExceptionHandler
