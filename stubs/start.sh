#!/usr/bin/env bash
# Starts what the jobs need on this machine: MariaDB (Debian's package) with the
# database, user and schema that 002_seldatix's config.properties and schema.sql name,
# and the NLP stand-in (stubs/NlpServer.java) at the port of its URLs.
# Safe to run twice.
set -euo pipefail
cd "$(dirname "$0")/.."
conf=002_seldatix/src/main/resources/config.properties
prop() { sed -n "s/^$1=//p" "$conf"; }

if ! command -v mariadbd >/dev/null; then
	apt-get update -qq
	DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi
if ! mariadb-admin ping >/dev/null 2>&1; then
	service mariadb start >/dev/null
fi

db=$(prop database); user=$(prop username); pass=$(prop password)
mariadb <<SQL
CREATE DATABASE IF NOT EXISTS \`$db\` CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS '$user'@'localhost' IDENTIFIED BY '$pass';
CREATE USER IF NOT EXISTS '$user'@'127.0.0.1' IDENTIFIED BY '$pass';
GRANT ALL ON \`$db\`.* TO '$user'@'localhost';
GRANT ALL ON \`$db\`.* TO '$user'@'127.0.0.1';
SQL
mariadb "$db" < 002_seldatix/src/main/resources/schema.sql

url=$(prop requestUrlPosNer); hostport=${url#*//}; hostport=${hostport%%/*}
answers() { (exec 3<>"/dev/tcp/${hostport%:*}/${hostport#*:}") 2>/dev/null; }
if ! answers; then
	nohup java stubs/NlpServer.java "$conf" >"${TMPDIR:-/tmp}/nlpserver.log" 2>&1 </dev/null &
	for _ in $(seq 60); do answers && break; sleep 0.5; done
	answers
fi
