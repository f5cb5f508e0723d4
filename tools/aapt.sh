#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin has
# copied every AAR to AAR_DIR/main (app) and AAR_DIR/test (test only).
#  1. unpacks each AAR into a folder beside it; the contents of its classes.jar (and libs/*.jar)
#     go into CLASSES (test AARs: TEST_CLASSES), which javac and surefire have on their class paths
#  2. links src/main/res with the res/ of every app AAR with Debian's aapt: R.java for the app
#     package and for every AAR package (same ids) into R_DIR, and the compiled RESOURCES_AP_
#     (with the binary manifest) that Robolectric loads (test_config.properties: android_resource_apk)
# usage: tools/aapt.sh AAR_DIR CLASSES TEST_CLASSES R_DIR RESOURCES_AP_
set -euo pipefail
aar_dir=$1 classes=$2 test_classes=$3 r_dir=$4 apk=$5
framework=/usr/share/android-framework-res/framework-res.apk

# Debian packages, installed here if missing (the only thing not fetched by Maven).
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$framework" ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
    echo "aapt.sh: installing Debian packages aapt android-framework-res unzip"
    apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q aapt android-framework-res unzip
  else
    echo "aapt.sh: as root run: apt-get update && apt-get install -y aapt android-framework-res unzip" >&2
    exit 1
  fi
fi

unpack() { # unpack AAR_DIR/$1/*.aar, merge their classes into $2
  mkdir -p "$2"
  for aar in "$aar_dir/$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
    done
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}
unpack main "$classes"
unpack test "$test_classes"

res_args=(-S src/main/res)
packages=()
for lib in "$aar_dir"/main/*/; do
  [ -n "$(ls -A "$lib/res" 2>/dev/null)" ] && res_args+=(-S "$lib/res")
  # an AAR whose R.txt is non-empty was compiled against an R class of its own package
  if [ -s "$lib/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

rm -rf "$r_dir" && mkdir -p "$r_dir" "$(dirname "$apk")"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I "$framework" \
  --extra-packages "$extra" \
  -J "$r_dir" -F "$apk"
echo "aapt.sh: $(find "$r_dir" -name R.java | wc -l) R.java files, $(du -h "$apk" | cut -f1) $apk"
