CREATE FUNCTION IF NOT EXISTS regex_replace(pattern VARCHAR(1000), replacement VARCHAR(1000), subject TEXT) RETURNS TEXT DETERMINISTIC RETURN REGEXP_REPLACE(subject, pattern, replacement);
