#!/usr/bin/env bash
# Android steps Maven has no plugin for: unpacks the AARs onto the class path, links the resources
# with Debian's aapt2 into target/resources.ap_ and R classes, tells Robolectric where they are,
# and compiles the native library stand-in. Run by Maven at generate-sources; args: basedir builddir.
set -euo pipefail
base=$1; out=$2
AAPT2=${AAPT2:-/usr/lib/android-sdk/build-tools/debian/aapt2}
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
rm -rf "$out/src-all"
mkdir -p "$out/aar" "$out/aapt" "$out/classes" "$out/generated-sources/r" "$out/test-classes/com/android/tools" "$out/native"

# 1. AARs: classes.jar and libs/*.jar into target/classes; res compiled once each.
libs_first=(); libs_last=()
for aar in "$out"/aars/*.aar; do
  name=$(basename "$aar" .aar); dir="$out/aar/$name"
  if [ ! -f "$dir/.unpacked" ]; then
    rm -rf "$dir"; mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$out/classes"; fi
    done
    touch "$dir/.unpacked"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    [ -f "$out/aapt/$name.zip" ] || "$AAPT2" compile --dir "$dir/res" -o "$out/aapt/$name.zip"
    case "$name" in androidx.*|com.google.android.material.*) libs_first+=(-R "$out/aapt/$name.zip");;
      *) libs_last+=(-R "$out/aapt/$name.zip");; esac
  fi
done

# 2. The project's resources, linked last so they win; assets travel in the apk.
rm -f "$out/aapt/app.zip"
"$AAPT2" compile --dir "$base/src/main/res" -o "$out/aapt/app.zip"
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
rm -rf "$out/generated-sources/r"; mkdir -p "$out/generated-sources/r"
link() { "$AAPT2" link --auto-add-overlay -I "$FRAMEWORK" --manifest "$base/src/main/AndroidManifest.xml" \
  "${libs_first[@]}" "${libs_last[@]}" -R "$out/aapt/app.zip" "${assets[@]}" \
  --java "$out/generated-sources/r" -o "$out/resources.ap_" "$@"; }
link
# Old AARs (menudrawer) have their styleable indices inlined in declaration order, while aapt2
# numbers attrs alphabetically: give each such styleable's attrs their own ids in declaration order.
python3 "$base/tools/styleable-order.py" "$out" > "$out/aapt/stable-ids.txt"
if [ -s "$out/aapt/stable-ids.txt" ]; then rm -rf "$out/generated-sources/r"; mkdir -p "$out/generated-sources/r"; link --stable-ids "$out/aapt/stable-ids.txt"; fi

# 3. One full R for the manifest package; every other package gets an R whose classes extend it.
app_pkg=com.brivilio.tozisdk
full="$out/generated-sources/r/${app_pkg//.//}/R.java"
sed -i 's/public static final class/public static class/' "$full"
kinds=$(grep -o 'public static class [a-z_]*' "$full" | awk '{print $4}')
pkgs="com.brivilio.toz_sdk com.brivilio.tozmartsdk_s6"
for dir in "$out"/aar/*/; do
  [ -f "$dir/AndroidManifest.xml" ] && [ -f "$dir/R.txt" ] && [ -s "$dir/R.txt" ] &&
    pkgs="$pkgs $(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
done
for pkg in $(echo $pkgs | tr ' ' '\n' | sort -u); do
  [ "$pkg" = "$app_pkg" ] && continue
  f="$out/generated-sources/r/${pkg//.//}/R.java"; mkdir -p "$(dirname "$f")"
  { echo "package $pkg;"; echo "public final class R {"
    for k in $kinds; do echo "  public static class $k extends $app_pkg.R.$k {}"; done
    echo "}"; } > "$f"
done

# 4. Robolectric reads the linked resources from here.
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=$app_pkg
PROPS

# 5. The native library stand-in, found through java.library.path.
jh=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
gcc -shared -fPIC -O2 -I"$jh/include" -I"$jh/include/linux" "$base"/stubs/native/*.c -o "$out/native/libbrivilio-native-lib.so"
