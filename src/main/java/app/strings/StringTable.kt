package app.strings

import strings.StringResolver
import app.feedback.AppUtils

object StringTable {
val entriesA = AppUtils.listOfStrings(
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("","")
)
val entriesB = AppUtils.listOfStrings(
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("","")
)
val entriesC = AppUtils.listOfStrings(
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("","")
)
val entriesD = AppUtils.listOfStrings(
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("","")
)
val entriesE = AppUtils.listOfStrings(
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("","")
)
val entriesF = AppUtils.listOfStrings(
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("","")
)
val entriesG = AppUtils.singletonListOf(
    StringResolver.resolve("","")
)
val entriesH = AppUtils.listOfStrings(
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("","")
)
val entriesI = AppUtils.listOfStrings(
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("","")
)
val entriesJ = AppUtils.listOfStrings(
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("","")
)
val entriesK = AppUtils.listOfStrings(
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("","")
)
val entriesL = AppUtils.listOfStrings(
    StringResolver.resolve("",""),
    StringResolver.resolve("","")
)
val entriesM = AppUtils.listOfStrings(
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("","")
)
val entriesN = AppUtils.listOfStrings(
    StringResolver.resolve("",""),
    StringResolver.resolve("","")
)
val entriesO = AppUtils.listOfStrings(
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("","")
)
val entriesP = AppUtils.listOfStrings(
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("","")
)
val entriesQ = AppUtils.listOfStrings(
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("","")
)
val entriesR = AppUtils.listOfStrings(
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("","")
)
val entriesS = AppUtils.listOfStrings(
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("","")
)
val entriesT = AppUtils.listOfStrings(
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("","")
)
val entriesU = AppUtils.listOfStrings(
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("","")
)
val entriesV = AppUtils.listOfStrings(
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("",""),
    StringResolver.resolve("","")
)
val entriesW = AppUtils.listOfStrings(
    StringResolver.resolve("",""),
    StringResolver.resolve("","")
)

// The key names the remote test step looks for: the volume key (both name parts) or, else, the power key
val primaryPattern get() = entriesS
val secondaryPattern get() = entriesU
val keyword get() = entriesK

// FilterUtils' name lists (for Java): two of the lists nothing else reads
@JvmField val values: List<String> = entriesV
@JvmField val prefixes: List<String> = entriesM
}
