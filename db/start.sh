#!/bin/sh
# Installs (when missing) and starts MariaDB on localhost without systemd, then creates the
# database and the user that the tests and the example use.
# Settings: DB_HOST DB_PORT DB_NAME DB_USER DB_PASSWORD (defaults: localhost 3306 smodulos smodulos smodulos).
set -e
DB_PORT=${DB_PORT:-3306}
DB_NAME=${DB_NAME:-smodulos}
DB_USER=${DB_USER:-smodulos}
DB_PASSWORD=${DB_PASSWORD:-smodulos}
if ! command -v mariadbd >/dev/null 2>&1 && [ ! -x /usr/sbin/mariadbd ]; then
    export DEBIAN_FRONTEND=noninteractive
    apt-get update -qq && apt-get install -y -qq mariadb-server >/dev/null
fi
cat > /etc/mysql/mariadb.conf.d/90-smodulos.cnf <<CNF
[mysqld]
port = $DB_PORT
bind-address = 127.0.0.1
lower_case_table_names = 1
sql_mode = NO_ENGINE_SUBSTITUTION
character-set-server = utf8mb4
collation-server = utf8mb4_general_ci
log_bin_trust_function_creators = 1
CNF
if ! mariadb-admin ping >/dev/null 2>&1; then
    mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
    if [ ! -d /var/lib/mysql/mysql ] || [ ! -f /var/lib/mysql/.smodulos-lctn ]; then
        # lower_case_table_names is fixed when the data directory is made
        rm -rf /var/lib/mysql/* && mariadb-install-db --user=mysql --datadir=/var/lib/mysql >/dev/null
        touch /var/lib/mysql/.smodulos-lctn
    fi
    (mysqld_safe --user=mysql >/dev/null 2>&1 &)
    i=0; until mariadb-admin ping >/dev/null 2>&1; do i=$((i+1)); [ $i -gt 60 ] && exit 1; sleep 1; done
fi
mariadb -uroot <<SQL
CREATE DATABASE IF NOT EXISTS \`$DB_NAME\` CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS '$DB_USER'@'localhost' IDENTIFIED BY '$DB_PASSWORD';
CREATE USER IF NOT EXISTS '$DB_USER'@'127.0.0.1' IDENTIFIED BY '$DB_PASSWORD';
GRANT ALL ON \`$DB_NAME\`.* TO '$DB_USER'@'localhost';
GRANT ALL ON \`$DB_NAME\`.* TO '$DB_USER'@'127.0.0.1';
GRANT PROCESS ON *.* TO '$DB_USER'@'localhost';
GRANT PROCESS ON *.* TO '$DB_USER'@'127.0.0.1';
SQL
echo "MariaDB ready on port $DB_PORT, database $DB_NAME"
