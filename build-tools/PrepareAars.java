import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build helper run by the pom (maven-antrun-plugin starts it with Java's source launcher, with Google's
 * Jetifier on the class path).
 *
 * For every AAR in each IN_DIR: if it still uses the old support library (android.support.*), rewrite
 * its classes, layouts and manifest to androidx with Jetifier, as Gradle's android.enableJetifier does;
 * then unzip it into OUT_DIR/NAME/ (NAME = file name without .aar).
 *
 * Also writes OUT_DIR/r-packages.txt: the manifest packages of the AARs whose classes use their own R
 * class, joined by ':' for aapt's --extra-packages (an R class for every AAR would only slow javac down).
 *
 * Usage: java -cp JETIFIER_CLASS_PATH PrepareAars.java IN_DIR OUT_DIR [IN_DIR OUT_DIR ...]
 */
public class PrepareAars {
    public static void main(String[] args) throws Exception {
        Processor processor = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            Path in = Paths.get(args[i]);
            Path out = Paths.get(args[i + 1]);
            if (!Files.isDirectory(in)) {
                continue;
            }
            Path jetified = out.resolve(".jetified");
            List<Path> aars = new ArrayList<>();
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(in, "*.aar")) {
                ds.forEach(aars::add);
            }
            Collections.sort(aars);
            Set<String> rPackages = new TreeSet<>();
            for (Path aar : aars) {
                String file = aar.getFileName().toString();
                Path src = aar;
                // androidx and material are already androidx (androidx.core even ships android.support.v4
                // classes on purpose): never rewrite them, like Gradle.
                boolean androidx = file.startsWith("androidx.") || file.startsWith("com.google.android.material.");
                if (!androidx && usesSupportLibrary(aar)) {
                    if (processor == null) {
                        processor = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                                false, false, true, false, false, null,
                                TimestampsPolicy.Companion.getKEEP_PREVIOUS());
                    }
                    Files.createDirectories(jetified);
                    Path dst = jetified.resolve(file);
                    processor.transform2(Set.of(new FileMapping(aar.toFile(), dst.toFile())), true, false);
                    System.out.println("[PrepareAars] jetified " + file);
                    src = dst;
                }
                Path dir = out.resolve(file.replaceAll("\\.aar$", ""));
                unzip(src, dir);
                String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
                if (pkg != null && usesOwnR(dir.resolve("classes.jar"), pkg)) {
                    rPackages.add(pkg);
                }
            }
            Files.createDirectories(out);
            Files.write(out.resolve("r-packages.txt"), String.join(":", rPackages).getBytes(StandardCharsets.UTF_8));
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) {
            return null;
        }
        Matcher m = Pattern.compile("<manifest[^>]*?\\spackage=\"([^\"]+)\"", Pattern.DOTALL)
                .matcher(new String(Files.readAllBytes(manifest), StandardCharsets.UTF_8));
        return m.find() ? m.group(1) : null;
    }

    /** True if a class in the jar refers to PKG.R or one of its inner classes (PKG/R$id ...). */
    static boolean usesOwnR(Path jar, String pkg) throws IOException {
        if (!Files.exists(jar)) {
            return false;
        }
        String r = pkg.replace('.', '/') + "/R";
        try (ZipInputStream z = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                if (e.getName().endsWith(".class")) {
                    String s = new String(z.readAllBytes(), StandardCharsets.ISO_8859_1);
                    if (s.contains(r + "$") || s.contains("L" + r + ";")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** True if a class in the AAR's jars or a non-values XML file names android.support. */
    static boolean usesSupportLibrary(Path aar) throws IOException {
        try (ZipInputStream z = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                String n = e.getName();
                if (n.endsWith(".jar")) {
                    try (ZipInputStream j = new ZipInputStream(new ByteArrayInputStream(z.readAllBytes()))) {
                        for (ZipEntry c; (c = j.getNextEntry()) != null; ) {
                            if (c.getName().endsWith(".class") && namesSupport(j.readAllBytes())) {
                                return true;
                            }
                        }
                    }
                } else if (n.endsWith(".xml") && !n.startsWith("res/values") && namesSupport(z.readAllBytes())) {
                    return true;
                }
            }
        }
        return false;
    }

    static boolean namesSupport(byte[] b) {
        String s = new String(b, StandardCharsets.ISO_8859_1);
        return s.contains("android/support/") || s.contains("android.support.");
    }

    static void unzip(Path zip, Path dir) throws IOException {
        Files.createDirectories(dir);
        try (ZipInputStream z = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                Path p = dir.resolve(e.getName()).normalize();
                if (!p.startsWith(dir)) {
                    throw new IOException("entry outside the target: " + e.getName());
                }
                if (e.isDirectory()) {
                    Files.createDirectories(p);
                    continue;
                }
                Files.createDirectories(p.getParent());
                Files.copy(z, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
