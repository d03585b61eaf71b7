-- The table of the MySQL leaderboard, named by MySQL.table in config.yml (TnTRun by default):
-- a row for each player, and the %PLAYERS% row that counts the accounts.
CREATE TABLE IF NOT EXISTS TnTRun (
	NAME VARCHAR(32) NOT NULL,
	DEATHS INT NOT NULL DEFAULT 0,
	WINS INT NOT NULL DEFAULT 0
);
