#!/usr/bin/env python3
"""Stand-in for the school's server, which can't be had here: answers the three form posts the
app sends, computed from the request's fields and school.json beside this file.
Usage: python3 stubs/server.py [port]   (listens on localhost, port 8080 unless given)"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "school.json")) as f:
    DATA = json.load(f)


def timetable(form):
    student_id = form.get("studentID", "")
    student = next((s for s in DATA["students"] if s["studentID"] == student_id), None)
    if student is None:
        return [{"result": "error", "message": "No student with studentID '%s'" % student_id}]
    routines = [r for r in DATA["routines"] if r["classesID"] == student["classesID"]]
    return [{"result": "success", "routines": routines,
             "message": "%d routines for %s" % (len(routines), student["name"])}]


def conferences(form):
    return [{"list": DATA["conferences"]}]


def links(form):
    return [{"list": [link for link in DATA["links"] if link["classId"] == form.get("classId")
                      and link["sectionId"] == form.get("sectionId")]}]


ROUTES = {"/studentClassTimetable": timetable, "/web_confrence_list": conferences, "/web_url_list": links}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        route = ROUTES.get(self.path)
        if route is None:
            self.send_error(404)
            return
        length = int(self.headers.get("Content-Length") or 0)
        form = {k: v[0] for k, v in parse_qs(self.rfile.read(length).decode()).items()}
        body = json.dumps(route(form)).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    print("school server stand-in on http://localhost:%d/" % port, flush=True)
    ThreadingHTTPServer(("localhost", port), Handler).serve_forever()
