package lib.base.app.util;

/** Which camera/picker uses may pick videos: all but the plain photo pick. */
public class CameraModeUtil {
    public static boolean canShowVideo(Enum<?> mode) {
        // Compares the constant's name, so renaming PHOTO changes the result. mode must not be
        // null.
        return !"PHOTO".equals(mode.name());
    }
}
