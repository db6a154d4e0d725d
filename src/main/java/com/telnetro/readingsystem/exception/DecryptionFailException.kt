package com.telnetro.readingsystem.exception

public class DecryptionFailException : TelnetroException("The resource could not be decrypted")
