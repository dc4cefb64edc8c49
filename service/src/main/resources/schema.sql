create table t_ds_task_instance (
    id int auto_increment primary key,
    task_code bigint,
    task_definition_version int,
    process_instance_id int
);
create table t_ds_process_task_relation (
    id int auto_increment primary key,
    process_definition_code bigint,
    process_definition_version int,
    pre_task_code bigint,
    pre_task_version int,
    post_task_code bigint,
    post_task_version int
);
create table t_ds_task_execute_result (
    id int auto_increment primary key,
    task_instance_id int,
    task_code bigint,
    execute_result text
);
create table t_ds_resources (
    id int auto_increment primary key,
    alias varchar(255),
    full_name varchar(255),
    type int,
    user_id int,
    directory boolean
);
create table t_ds_user (
    id int auto_increment primary key,
    tenant_id int
);
create table t_ds_tenant (
    id int auto_increment primary key,
    tenant_code varchar(64)
);
