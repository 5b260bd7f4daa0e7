/*
 * Checks that a PayloadData Slick column survives a PostgreSQL round trip as JSON text, and that
 * stored text which is not a JSON object makes the read fail. The throwaway table is rebuilt
 * before each test, so both tests can use id 1.
 */
package notifications.dtos

import _root_.util.db.Interface.DBAccess._
import notifications.dtos.PushNotificationRepresentations.PayloadData
import notifications.dtos.TestDatabase.run
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.api.{BeforeEach, Test}
import play.api.libs.json.{JsNumber, JsString, Json}

class PayloadDataColumnTest {
  class Payloads(tag: Tag) extends Table[(Int, PayloadData)](tag, "payload_data_column_test") {
    def id = column[Int]("id")
    def payload = column[PayloadData]("payload")
    def * = (id, payload)
  }
  private val payloads = TableQuery[Payloads]

  @BeforeEach def freshTable(): Unit = run(payloads.schema.dropIfExists andThen payloads.schema.create)

  @Test def storedAsJsonTextAndReadBackEqual(): Unit = {
    val payload = PayloadData(Map("s" -> JsString("v"), "n" -> JsNumber(5), "o" -> Json.obj("a" -> Json.arr(1, 2))))
    run(payloads += (1 -> payload))
    // Raw SQL reads the column as plain text, so this shows the stored form itself is JSON equal
    // to the payload.
    assertEquals(payload, Json.parse(run(sql"select payload from payload_data_column_test".as[String].head)).as[PayloadData])
    assertEquals(Seq(1 -> payload), run(payloads.result))
  }

  @Test def storedTextThatIsNotAJsonObjectFailsTheQuery(): Unit = {
    val stored = "[1,2]"
    // sqlu writes the text past the column mapping; "[1,2]" is valid JSON but not an object, so
    // the typed read throws with it in the message.
    run(sqlu"insert into payload_data_column_test (id, payload) values (1, $stored)")
    val error = assertThrows(classOf[Exception], () => run(payloads.result))
    assertEquals("Error in parsing stringified json to PayloadData: [1,2]", error.getMessage)
  }
}
