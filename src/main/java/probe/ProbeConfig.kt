package probe

/**
 * Settings handed along with a view helper.
 */
class ProbeConfig
