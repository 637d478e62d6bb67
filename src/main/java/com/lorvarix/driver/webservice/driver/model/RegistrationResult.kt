package com.lorvarix.driver.webservice.driver.model

// The "Result" of a push-token (un)registration answer (RegistrationResponse.result); the app reads nothing in it.
class RegistrationResult
