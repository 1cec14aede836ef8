// Stands in for nothing outside by itself: it is the shared base of the in-process replacement of
// the app's backend server. Design: each area of the server is one class in package `api`
// (UserApi, PracticeApi, ExerciseApi, ...) in a file of its own under stubs/api/, holding its
// records in memory and doing the server's work over them (lookups, comparisons, updates). Its
// seed records come from a small JSON file beside it (stubs/api/<area>.json, on the class path as
// /api/<area>.json), read once through [StubData.load] into record classes of its own whose
// constructor parameters all have defaults (so Gson keeps the defaults of absent fields). A
// request the server refuses throws [ServerError] with the HTTP-like status the server would
// send. An area added later adds its own class and JSON file and leaves the others alone; the
// Dagger root hands each class to the repositories that call it.
package api

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.InputStreamReader

object StubData {

    val gson: Gson = GsonBuilder().create()

    /**
     * Reads the JSON data file at [resource] (a class-path path such as "/api/users.json") into
     * [type].
     */
    fun <T> load(resource: String, type: Class<T>): T {
        val stream = StubData::class.java.getResourceAsStream(resource)
            ?: throw IllegalStateException("No stub data file $resource on the class path")
        return InputStreamReader(stream, Charsets.UTF_8).use { gson.fromJson(it, type) }
    }
}

/**
 * A request the in-process server refuses, with the status code the server would answer
 * (401 unknown token, 404 no such record, 409 conflict).
 */
class ServerError(val code: Int, message: String) : RuntimeException("$code $message")
