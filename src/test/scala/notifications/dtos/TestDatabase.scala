package notifications.dtos

import scala.concurrent.Await
import scala.concurrent.duration._

import _root_.util.db.Interface.DBAccess._

/**
 * The PostgreSQL that the column tests use, reached through DB_URL, DB_USER and DB_PASSWORD.
 */
object TestDatabase {
  lazy val db: Database = Database.forURL(
    sys.env.getOrElse("DB_URL", "jdbc:postgresql://localhost:5432/postgres"),
    sys.env.getOrElse("DB_USER", "postgres"),
    sys.env.getOrElse("DB_PASSWORD", "postgres"),
    driver = "org.postgresql.Driver")

  def run[R](action: DBIO[R]): R = Await.result(db.run(action), 30.seconds)
}
