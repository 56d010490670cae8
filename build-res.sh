#!/usr/bin/env bash
# Run by Maven (generate-sources). Unpacks the AARs that Maven copied to target/aar, puts their
# classes where kotlinc, javac and the tests see them, and links the app's resources with every
# AAR's into target/app.ap_ with Debian's aapt (v1). Library R classes go to
# target/generated-sources/r; the app's own R.java stays the committed one.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aar-x generated-sources/r && mkdir -p aar-x classes generated-sources/r
res=(-S ../src/main/res)
pkgs=()
for aar in aar/*.aar; do
  d=aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d classes; fi
  done
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
  if [ -d "$d/res" ]; then
    # aapt v1 reads neither <id name=".."/> nor a format on a redeclared android: attr, and wants
    # each @id declared before use: the AAR's ids come from its R.txt.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
    mkdir -p "$d/res/values"
    { echo '<resources>'
      awk '$2 == "id" { printf "<item type=\"id\" name=\"%s\"/>\n", $3 }' "$d/R.txt" 2>/dev/null || true
      echo '</resources>'; } > "$d/res/values/aar-ids.xml"
    res+=(-S "$d/res")
  fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J generated-sources/r -F app.ap_
rm generated-sources/r/pl/mellezo/bblivestreamer/R.java
