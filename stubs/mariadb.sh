#!/bin/sh
# Starts the MariaDB server of this machine (Debian's package mariadb-server) and creates the
# database and user that the tests and the README's config.yml example use.
set -e
mysqladmin ping >/dev/null 2>&1 || service mariadb start
mysql -uroot <<'SQL'
CREATE DATABASE IF NOT EXISTS scoreboard;
CREATE USER IF NOT EXISTS 'scoreboard'@'localhost' IDENTIFIED BY 'scoreboard';
GRANT ALL PRIVILEGES ON scoreboard.* TO 'scoreboard'@'localhost';
SQL
