package solderel.topya.utils;

/**
 * Returns true only for BuildType.active and false for every other build type.
 */
public class BuildConfigType {

    public static boolean checkBuildConfig(BuildType buildToCheck) {
        String buildTypeName = buildToCheck.name();
        if ("active".equalsIgnoreCase(buildTypeName)) {
            return true;
        }
        return false;
    }
}
