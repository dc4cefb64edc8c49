-- Task 300 (version 1) of process definition 9 (version 1) runs after tasks 100 and 200.
insert into t_ds_process_task_relation (process_definition_code, process_definition_version,
    pre_task_code, pre_task_version, post_task_code, post_task_version)
values (9, 1, 100, 1, 300, 1), (9, 1, 200, 1, 300, 1);
-- Process instance 10 ran tasks 300, 100 and 200; process instance 11 ran task 100 again.
insert into t_ds_task_instance (id, task_code, task_definition_version, process_instance_id)
values (1, 300, 1, 10), (2, 100, 1, 10), (3, 200, 1, 10), (4, 100, 1, 11);
-- Base64 of {"rows":42}, {"path":"/tmp/out"} and "other run".
insert into t_ds_task_execute_result (task_instance_id, task_code, execute_result)
values (2, 100, 'eyJyb3dzIjo0Mn0='), (3, null, 'eyJwYXRoIjoiL3RtcC9vdXQifQ=='), (4, 100, 'b3RoZXIgcnVu');
insert into t_ds_tenant (id, tenant_code) values (1, 'tenant_a');
insert into t_ds_user (id, tenant_id) values (1, 1);
-- A file, a directory and a file whose owner does not exist.
insert into t_ds_resources (id, alias, full_name, type, user_id, directory)
values (1, 'report.txt', 'docs/report.txt', 0, 1, false), (2, 'docs', 'docs', 0, 1, true),
    (3, 'lost.txt', 'lost.txt', 0, 77, false);
