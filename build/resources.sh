#!/usr/bin/env bash
# Builds the app's resources with Debian's aapt2, giving each resource the id the given R.java names.
set -e
framework="$1"
out=target
mkdir -p $out/generated-sources/r
awk '/public static final class /{type=$5} /public static final int [a-zA-Z_0-9]+ = 0x/{ if (type != "styleable") { name=$5; id=$7; sub(/;/, "", id); print "com.sysazo.renrenwan:" type "/" name " = " id } }' \
	src/main/java/com/sysazo/renrenwan/R.java > $out/stable-ids.txt
rm -f $out/res.zip $out/sticky-res.zip
aapt2 compile --dir src/main/res -o $out/res.zip
aapt2 compile --dir $out/aar/stickylistheaders/res -o $out/sticky-res.zip
aapt2 link -I "$framework" --manifest src/main/AndroidManifest.xml --stable-ids $out/stable-ids.txt \
	--auto-add-overlay --extra-packages se.emilsjolander.stickylistheaders --java $out/generated-sources/r \
	-o $out/resources.ap_ $out/sticky-res.zip $out/res.zip
# the given R.java stays the app's R
rm -rf $out/generated-sources/r/com
