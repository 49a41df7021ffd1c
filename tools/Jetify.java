import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.Set;

/** Build step (pom.xml, execution "jetify"): rewrites a support-library AAR to AndroidX. Usage: java Jetify.java in.aar out.aar */
public class Jetify {
    @SuppressWarnings("deprecation")
    public static void main(String[] args) {
        File in = new File(args[0]), out = new File(args[1]);
        // Skips the rewrite when the output is at least as new as the input, so repeated builds
        // reuse it.
        if (out.isFile() && out.lastModified() >= in.lastModified()) return;
        out.getParentFile().mkdirs();
        Processor.Companion.createProcessor(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, false, null, null)
                .transform(Set.of(new FileMapping(in, out)), false);
    }
}
