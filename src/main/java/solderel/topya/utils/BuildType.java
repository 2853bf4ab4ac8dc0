package solderel.topya.utils;

/**
 * The five build variants that BuildConfigType checks against by constant name.
 */
public enum BuildType {
    wsfc,
    active,
    soccer,
    volleyball,
    lacrosse
}
