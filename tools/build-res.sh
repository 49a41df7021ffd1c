#!/usr/bin/env bash
# Android resource step of the Maven build (pom.xml runs it in generate-sources), from ../shared/build-recipe.
#  in : target/aar/*.aar (copied there by maven-dependency-plugin), src/main/res, src/main/AndroidManifest.xml
#  out: target/classes/...                  classes of every AAR (classes.jar + libs/*.jar), so javac,
#                                           kotlinc and surefire see them (target/classes is on every classpath)
#       target/generated-sources/r/.../R.java  app R (aapt) + one small R per AAR package
#       target/app-res.apk                  compiled resources + manifest, loaded by Robolectric
set -euo pipefail
cd "$(dirname "$0")/.."
T=target X=target/aar-x GEN=target/generated-sources/r
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
if [ -f "$T/app-res.apk" ] && [ -z "$(find src/main "$T/aar" "$0" -newer "$T/app-res.apk" ! -name '*.java' ! -name '*.kt' | head -1)" ]
then echo "build-res.sh: up to date"; exit 0; fi
rm -rf "$X" "$GEN"; mkdir -p "$X" "$GEN" "$T/classes"

res=() assets=() pkgs=()
[ -d src/main/assets ] && assets+=(-A src/main/assets)
for aar in "$T"/aar/*.aar; do
  d=$X/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do   # exit 1 = warning only (e.g. an empty classes.jar)
    [ -f "$jar" ] && { unzip -qq -o "$jar" -d "$T/classes" 2>/dev/null || [ $? = 1 ]; }
  done
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -d "$d/assets" ] && assets+=(-A "$d/assets")
done

rm -rf "$T/classes/META-INF/MANIFEST.MF" "$T/classes/META-INF/versions" "$T/classes/module-info.class"

# AARs are built with aapt2; rewrite the aapt2-only idioms that Debian's aapt (v1) rejects:
#   <id name="x"/>                          -> <item type="id" name="x"/>   ('Found tag id where item is expected')
#   <attr name="android:foo" format="...">  -> no format   ('Attribute "android:foo" has already been defined')
#   <dimen name="x">30%</dimen>             -> <item type="dimen" format="fraction">   ('Fraction types not allowed')
#   <macro name="x">v</macro>, @macro/x     -> v inlined (material >= 1.9)   ('Found tag macro where item is expected')
#   "@id/x" forward references (layouts...) -> "@+id/x"   ('No resource found that matches the given name')
#   <attr name="android:lStar"/> in a declare-styleable, lStar unknown to the API 29 framework -> an app attr
#      "android_lStar": R.styleable.X_android_lStar keeps its name, so library code still links
#      (aapt: 'In <declare-styleable> ColorStateListItem, unable to find attribute android:lStar')
# (and aapt --max-res-version 29 skips -v30+ folders, which need API 31+ framework resources)
aapt dump resources "$FW" | sed -n 's/.* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' > "$T/fw-attrs.txt"
FWATTRS=$T/fw-attrs.txt find "$X" -path '*/res/values*' -name '*.xml' -exec perl -pi -e '
  BEGIN { open my $f, "<", $ENV{FWATTRS}; chomp(my @a = <$f>); %fw = map { $_ => 1 } @a }
  s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
  s/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="$1"/g;
  s/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="$1"/g;
  s/<dimen name="([^"]*)">([-0-9.]+%p?)<\/dimen>/<item type="dimen" name="$1" format="fraction">$2<\/item>/g;
  s/<attr name="android:(\w+)"/$fw{$1} ? $& : "<attr name=\"android_$1\" format=\"float|integer|boolean|color|dimension|fraction|string|reference\""/ge' {} +
find "$X" -path '*/res/values*' -name '*.xml' -exec perl -0777 -ne 'print "$1\t$2\n" while /<macro name="([^"]+)">(.*?)<\/macro>/gs' {} + > "$T/macros.tsv"
MACROS=$T/macros.tsv find "$X" -path '*/res/*' -name '*.xml' -exec perl -0777 -pi -e '
  BEGIN { local $/ = "\n"; open my $f, "<", $ENV{MACROS}; while (<$f>) { chomp; my ($k, $v) = split /\t/, $_, 2; $m{$k} = $v }
          for (1..5) { s/\@macro\/(\w+)/$m{$1}/g for values %m } }
  s/[ \t]*<macro name="[^"]+">.*?<\/macro>\s*//gs; s/\@macro\/(\w+)/$m{$1}/g;
  s/"\@id\//"\@+id\//g unless $ARGV =~ m{/res/values}' {} +

# app res first: for duplicates the left-most -S wins
aapt package -f -m --auto-add-overlay --max-res-version 29 -M src/main/AndroidManifest.xml -I "$FW" \
  -S src/main/res "${res[@]}" "${assets[@]}" -J "$GEN" -F "$T/app-res.apk" > "$T/aapt.log" 2>&1 || { cat "$T/aapt.log" >&2; exit 1; }

# Library R classes. Instead of aapt --extra-packages (a full 2 MB R.java per package), each library
# package gets an R whose nested classes extend the app's: compiled AAR code does getstatic
# androidx/appcompat/R$attr.x and the JVM resolves the field in the superclass com.example.app.R$attr.
app=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
appR=$GEN/${app//.//}/R.java
sed -i 's/public static final class /public static class /' "$appR"
types=$(sed -n 's/^    public static class \([a-z_]*\) {/\1/p' "$appR")
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  [ "$p" = "$app" ] && continue
  mkdir -p "$GEN/${p//.//}"
  { echo "package $p;"; echo "public final class R {"
    for t in $types; do echo "  public static final class $t extends $app.R.$t {}"; done
    echo "}"; } > "$GEN/${p//.//}/R.java"
done
