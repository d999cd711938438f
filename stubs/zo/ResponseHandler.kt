// Stand-in for a request, its response, and the handler that receives the response.
package zo

class Request
class Response

interface ResponseHandler {
    fun onResponse(request: Request?, response: Response)
}
