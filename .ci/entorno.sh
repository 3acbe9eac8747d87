#!/bin/sh
# The devices the printing and chart tests use on this machine: CUPS with file-backed queues
# (ticket, zebra, documento, and rechazo, which refuses jobs) and what JavaFX needs under Xvfb.
set -e
if ! dpkg -s cups cups-client cups-bsd xvfb xauth libgtk-3-0 >/dev/null 2>&1; then
    apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q cups cups-client cups-bsd xvfb xauth libgtk-3-0 >/dev/null
fi
grep -q '^FileDevice Yes' /etc/cups/cups-files.conf || echo 'FileDevice Yes' >> /etc/cups/cups-files.conf
pgrep -x cupsd >/dev/null || cupsd
until lpstat -r 2>/dev/null | grep -q 'scheduler is running'; do sleep 1; done
# A raw queue with a file: device writes nothing in CUPS 2.4, so the queues pass data through.
printf '*PPD-Adobe: "4.3"\n*ModelName: "Raw file"\n*NickName: "Raw file"\n*cupsFilter: "*/* 0 gziptoany"\n' > /tmp/smodulos-raw.ppd
for q in ticket zebra documento; do lpadmin -p $q -E -v file:///tmp/$q.out -P /tmp/smodulos-raw.ppd 2>/dev/null; done
lpadmin -p rechazo -v file:///dev/null -P /tmp/smodulos-raw.ppd 2>/dev/null
cupsreject rechazo
echo "CUPS queues ready: ticket zebra documento rechazo"
