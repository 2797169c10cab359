package errors

/**
 * Thrown when a value matches none of the cases that handle it; [case] tells which switch it came from.
 */
class UnmatchedCaseException(@JvmField val case: Int) : RuntimeException("No case matched ($case)")
