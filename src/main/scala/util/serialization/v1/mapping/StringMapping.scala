package util.serialization.v1.mapping

import scala.reflect.ClassTag

import util.db.Interface.DBAccess
import play.api.libs.json.{Format, JsError, JsResult, JsString, JsSuccess, Reads, Writes}

object StringMapping {
  trait WithAsString {
    def asString: String
  }

  /**
   * A closed set of values, each known by its asString.
   */
  trait StringMapping[T <: WithAsString] {
    def all: Set[T]

    def fromString(s: String): Option[T] = all.find(_.asString == s)
  }

  /**
   * Stored as its asString; a stored string that matches no member fails the query.
   */
  trait StringDBMapping[T <: WithAsString] { self: StringMapping[T] =>
    implicit def dbMapping(implicit tag: ClassTag[T]): DBAccess.BaseColumnType[T] = {
      import DBAccess._
      DBAccess.MappedColumnType.base[T, String](
        _.asString,
        s => fromString(s).getOrElse(throw new Exception(s"Error in parsing stored string to a known value: $s"))
      )
    }
  }

  /**
   * Written as the JSON string of its asString; an unknown string is a JsError.
   */
  trait StringJsonMapping[T <: WithAsString] { self: StringMapping[T] =>
    implicit val formats: Format[T] = Format(
      Reads(_.validate[String].flatMap(s => fromString(s).fold[JsResult[T]](JsError(s"Unknown value: $s"))(JsSuccess(_)))),
      Writes((o: T) => JsString(o.asString))
    )
  }
}
