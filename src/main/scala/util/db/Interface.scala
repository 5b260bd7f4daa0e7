package util.db

object Interface {
  /**
   * Slick's PostgreSQL profile API: column types, tables and queries for PostgreSQL.
   */
  val DBAccess = slick.jdbc.PostgresProfile.api
}
