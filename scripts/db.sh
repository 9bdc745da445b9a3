#!/usr/bin/env bash
# Installs MariaDB from Debian's packages when it is missing, starts it, and creates the database and
# the user that src/main/resources/application.properties names.
set -euo pipefail

if ! command -v mysqld >/dev/null 2>&1; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi
if ! mysqladmin ping --silent >/dev/null 2>&1; then
    service mariadb start >/dev/null 2>&1 || (mysqld_safe >/dev/null 2>&1 &)
    for i in $(seq 1 30); do
        mysqladmin ping --silent >/dev/null 2>&1 && break
        sleep 1
    done
fi
mysql -uroot <<'SQL'
CREATE DATABASE IF NOT EXISTS resource_spec DEFAULT CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'resource_spec'@'localhost' IDENTIFIED BY 'resource_spec';
GRANT ALL PRIVILEGES ON resource_spec.* TO 'resource_spec'@'localhost';
SQL
